/*
 * Cancels the given ConfirmDialog on click. Its counterpart ConfirmClickListener instead deletes
 * all APKs and then dismisses.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final TaskManagerApkFragment owner;

    CancelClickListener(TaskManagerApkFragment fragment, ConfirmDialog confirmDialog) {
        this.owner = fragment;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
