package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * PermissionScanActivity's handler: any message redraws the gauge.
 */
class ScanProgressHandler extends Handler {
    private final WeakReference<PermissionScanActivity> activityRef;

    ScanProgressHandler(PermissionScanActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PermissionScanActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.updateProgress();
        }
    }
}
