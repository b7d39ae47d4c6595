/*
 * Non-cancelable confirm dialog on the recover screen whose message includes the task's label.
 * Both buttons end in dismiss. cancelOnDismiss, which stays true unless the confirm button clears
 * it, tells the dismiss listener whether to abandon the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class RecoverConfirmDialog extends ConfirmDialog {

	final RecoverActivity activity;
	boolean cancelOnDismiss = true;
	
	public RecoverConfirmDialog(RecoverActivity activity, Context context) {
		super(context);
		
		this.activity = activity;

		setTitle(R.string.recover_title_install);
		setMessage(activity.getResources().getString(R.string.recover_hint_install, activity.task.getLabel()));
		
		setCancelText(R.string.cancel);
		setConfirmText(R.string.recover_uninstall);
		setCancelable(false);
		
		setCancelListener(new DismissClickListener3(this, activity));
		setConfirmListener(new RecoverConfirmClickListener(this, activity));
		setOnDismissListener(new RecoverDismissListener(this, activity));
	}

}
