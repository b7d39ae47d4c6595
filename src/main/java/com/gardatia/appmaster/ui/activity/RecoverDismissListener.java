/*
 * On any dismissal of the recover confirm dialog where cancelOnDismiss is still true, flags the
 * retry as cancelled and finishes the activity with RESULT_CANCELED.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class RecoverDismissListener implements DialogInterface.OnDismissListener {

	final RecoverConfirmDialog dialog;
	final RecoverActivity activity;
	
	RecoverDismissListener(RecoverConfirmDialog dialog, RecoverActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if ( this.dialog.cancelOnDismiss ) {
			this.dialog.activity.installRetryCancel = true;
			this.dialog.activity.finishWithResult(Activity.RESULT_CANCELED);
		}
		
	}

}
