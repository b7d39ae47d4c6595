package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.scan.ScanEventListener;

class ScanEventHandler implements ScanEventListener {
    final PermissionScanActivity activity;

    ScanEventHandler(PermissionScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished() {
        activity.updateProgress();
    }
}
