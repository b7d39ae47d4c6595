package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.purge.PurgeStateListener;

/**
 * Redraws PermissionScanActivity's gauge on the UI thread when a purge starts, ends or fails.
 */
class ScanPurgeStateListener implements PurgeStateListener, Runnable {
    final PermissionScanActivity activity;

    ScanPurgeStateListener(PermissionScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurgeStarted(String pkgName) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onPurgeFinished(String pkgName) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onPurgeFailed(String pkgName) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
