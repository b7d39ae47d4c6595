package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class PurgeHelpClickListener implements View.OnClickListener {

	final PermissionBatchPurgeActivity activity;

	PurgeHelpClickListener(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reports the click event, then cancels the loader; nothing else happens.
		BuryingPointManager.recordEvent("500300003");
        activity.cancelLoader();
	}
}
