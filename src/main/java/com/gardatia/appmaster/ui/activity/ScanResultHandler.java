package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ScanLifecycle;

/**
 * The scan that PermissionScanActivity starts: its result redraws the gauge.
 */
class ScanResultHandler implements ScanLifecycle {
    final PermissionScanActivity activity;

    ScanResultHandler(PermissionScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        activity.updateProgress();
    }

    @Override
    public void stop() {
    }
}
