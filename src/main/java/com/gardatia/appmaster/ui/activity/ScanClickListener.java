package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final PermissionScanActivity activity;

    ScanClickListener(PermissionScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenuPopup();
    }
}
