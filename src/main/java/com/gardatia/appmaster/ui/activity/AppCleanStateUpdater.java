/*
 * Applies one risk outcome of an app clean task to three views: the header background, the footer
 * background and the summary text. It is a Runnable, so it can be posted to run on the UI thread
 * with the flags it was built with.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.R;

class AppCleanStateUpdater implements Runnable {
	
	final AppCleanTaskActivity activity;
	final View headerView;
	final View footerView;
	final TextView summaryText;
	final boolean safe;
	final boolean lowRisk;
	final boolean mediumRisk;
	final boolean highRisk;
	
	AppCleanStateUpdater(AppCleanTaskActivity activity, boolean safe, View headerView, View footerView, TextView summaryText, boolean lowRisk, boolean mediumRisk, boolean highRisk) {
		this.activity = activity;
		this.safe = safe;
		this.headerView = headerView;
		this.footerView = footerView;
		this.summaryText = summaryText;
		this.lowRisk = lowRisk;
		this.mediumRisk = mediumRisk;
		this.highRisk = highRisk;
	}
	
	@Override
	public void run() {
		// Only the first true flag applies, in the order safe, lowRisk, mediumRisk, highRisk. For
		// example, safe=false, lowRisk=true, highRisk=true takes the low-risk branch and keeps the
		// safe header background. When all four flags are false, run leaves the views unchanged.
		if (safe) {
			headerView.setBackgroundResource(R.drawable.layout_store_safe_bg);
			footerView.setBackgroundResource(R.drawable.btn_uninstall_green_bg);
			summaryText.setText(R.string.app_clean_summary_safe);
		} else if (lowRisk) {
			headerView.setBackgroundResource(R.drawable.layout_store_safe_bg);
			footerView.setBackgroundResource(R.drawable.btn_uninstall_selected_all);
			summaryText.setText(R.string.app_clean_summary);
		} else if (mediumRisk) {
			headerView.setBackgroundResource(R.drawable.layout_store_safe_bg);
			footerView.setBackgroundResource(R.drawable.btn_uninstall_selected_all);
			summaryText.setText(R.string.app_clean_summary);
		} else if (highRisk) {
			// Only the high-risk branch gives the header the warning background. The low-risk and
			// medium-risk branches produce identical output.
			headerView.setBackgroundResource(R.drawable.layout_store_warning_bg);
			footerView.setBackgroundResource(R.drawable.btn_uninstall_selected_all);
			summaryText.setText(R.string.app_clean_summary);
		}
	}
}
