/*
 * Click handler that only dismisses the batch purge activity's sort dialog, leaving the sort
 * selection unchanged.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	final PermissionBatchPurgeActivity activity;

	DismissDialogClickListener2(PermissionBatchPurgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sortDialog.dismiss();
	}
}
