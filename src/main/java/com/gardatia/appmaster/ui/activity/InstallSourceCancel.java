package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;

class InstallSourceCancel implements View.OnClickListener {
    final PermissionScanActivity activity;
    private final ConfirmDialog dialog;

    InstallSourceCancel(PermissionScanActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
