/*
 * Confirm-button handler that calls the owner's deleteAll and then dismisses the dialog, in that
 * order; CancelClickListener is its cancel counterpart.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final TaskManagerApkFragment owner;

    ConfirmClickListener(TaskManagerApkFragment fragment, ConfirmDialog confirmDialog) {
        this.owner = fragment;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.deleteAll();
        this.dialog.dismiss();
    }
}
