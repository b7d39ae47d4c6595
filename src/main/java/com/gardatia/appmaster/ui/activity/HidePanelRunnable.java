/*
 * Collapses the backup tip panel by setting its expected height to zero and hiding it;
 * ShowPanelRunnable does the reverse.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class HidePanelRunnable implements Runnable {

	final PermissionBatchPurgeActivity activity;

	HidePanelRunnable(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backupTipLayout.setExpectHeight(0);
		activity.backupTipLayout.setVisibility(View.GONE);
	}
}
