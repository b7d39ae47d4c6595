package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.util.InstallUtils;

/**
 * Confirm of AppDetailActivity's delete-app dialog: uninstalls the app, then closes the dialog.
 */
class DialogButtonListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final ConfirmDialog dialog;

    DialogButtonListener(AppDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InstallUtils.uninstallPackage(activity, activity.packageName);
        dialog.dismiss();
    }
}
