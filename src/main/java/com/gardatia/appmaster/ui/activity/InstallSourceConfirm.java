package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

/**
 * The install-source prompt's confirm: closes it and opens the installer chooser.
 */
class InstallSourceConfirm implements View.OnClickListener {
    final PermissionScanActivity activity;
    private final ConfirmDialog dialog;

    InstallSourceConfirm(PermissionScanActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.launchPackageInstaller();
    }
}
