/*
 * Holds the views of one app row in a list and sends taps on the row's clickable area to the
 * adapter, which opens that app's detail page.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.ui.views.AppInfoDetailLayout;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

public class AppItemViewHolder implements View.OnClickListener {
	public NetworkImageView iconView;
	public TextView titleView;
	public DownloadButtonLayout downloadButton;
	public AppInfoDetailLayout detailLayout;
	public RelativeLayout secondaryLayout;
	public RelativeLayout clickableLayout;
	
	final AppListAdapter5 listener;
	/**
	 * Not final, so code in this package can point the holder at a different app.
	 */
	AppSettings app;
	
	public AppItemViewHolder(AppListAdapter5 listener, AppSettings app) {
		this.listener = listener;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Only the clickable layout opens the detail page; taps on any other view registered with
		// this listener are ignored.
		if ( v.equals(clickableLayout) ) {
			listener.openDetail(this.app);
		}
		
	}
}
