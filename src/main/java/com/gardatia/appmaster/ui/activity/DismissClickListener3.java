/*
 * Cancel-button handler for the recover confirm dialog. It only dismisses, so cancelOnDismiss
 * stays true and the dismiss listener finishes the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	
	final RecoverConfirmDialog dialog;
	final RecoverActivity activity;
	
	DismissClickListener3(RecoverConfirmDialog dialog, RecoverActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
