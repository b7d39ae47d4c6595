/*
 * Routes messages posted to the purge install/uninstall activity onto its methods. It holds the
 * activity only through a weak reference, so a queued message cannot keep a destroyed activity
 * alive.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    private final WeakReference activityRef;

    ActivityHandler(AppPurgeInstallUninstallActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AppPurgeInstallUninstallActivity activity = (AppPurgeInstallUninstallActivity) this.activityRef.get();
        // Messages that arrive after the activity has been collected or has started finishing are
        // dropped.
        if (activity != null && !activity.isFinishing()) {
            // Codes other than 1, 2 and 3 are ignored; ConfirmClickListener posts code 1 to start
            // the uninstall.
            switch (msg.what) {
                case 1:
                    activity.startUninstall();
                    return;
                case 2:
                    activity.startInstall();
                    return;
                case 3:
                    activity.runOwnerPurgeCheck();
                    return;
                default:
                    return;
            }
        }
    }
}
