/*
 * Expands the backup tip panel to the activity's tipHeight, shows it and measures it;
 * HidePanelRunnable reverses this.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ShowPanelRunnable implements Runnable {

	final PermissionBatchPurgeActivity activity;

	ShowPanelRunnable(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backupTipLayout.setExpectHeight(activity.tipHeight);
		activity.backupTipLayout.setVisibility(View.VISIBLE);
		// Passing 0, 0 gives unspecified measure specs, so the view sizes itself freely.
		activity.backupTipLayout.measure(0, 0);
		
	}
	
}
