/*
 * Click listener for a confirm dialog button that closes the dialog and leaves the detail activity
 * as it is.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AppDetailActivity2 activity;
    final ConfirmDialog dialog;

    DismissDialogClickListener(AppDetailActivity2 activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
