/*
 * Uses the package manager to check whether either of two activities in the
 * com.huawei.systemmanager package exists; if one does, it starts Help4HuaweiActivity from the
 * main activity, and otherwise it does nothing.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

class HuaweiHelpLauncher implements Runnable {
    final MainActivity activity;

    HuaweiHelpLauncher(final MainActivity activity2) {
        activity = activity2;
    }

    // Opens the Huawei help screen when one of the Huawei system manager activities is installed.
    public void run() {
        // Starts as true so that only a failed lookup clears it; the second lookup runs only when
        // the first activity is absent.
        boolean huaweiPkgFound = true;
        try {
            this.activity.getPackageManager().getActivityInfo(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.SystemManagerMainActivity"), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            huaweiPkgFound = false;
        }
        if (!huaweiPkgFound) {
            try {
                this.activity.getPackageManager().getActivityInfo(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity"), PackageManager.GET_META_DATA);
                huaweiPkgFound = true;
            } catch (PackageManager.NameNotFoundException e2) {
                huaweiPkgFound = false;
            }
        }
        // Either lookup succeeding is enough to open the help screen.
        if (huaweiPkgFound) {
            Intent intent = new Intent(this.activity, Help4HuaweiActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
