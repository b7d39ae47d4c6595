/*
 * Confirm handler that marks the install as a retry and starts it. It then clears cancelOnDismiss
 * before dismissing, so the dismiss listener does not cancel and finish the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class RecoverConfirmClickListener implements View.OnClickListener {

	final RecoverConfirmDialog dialog;
	final RecoverActivity activity;
	
	RecoverConfirmClickListener(RecoverConfirmDialog dialog, RecoverActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.installRetry = true;
		dialog.activity.startInstall();
		dialog.cancelOnDismiss = false;
		dialog.dismiss();
	}

}
