/*
 * Runnable that HealthCard.openHelpScreen posts after a delay. It checks whether either of two
 * system-manager activities named below is installed, and only then starts Help4HuaweiActivity
 * with the card's context.
 */
package com.gardatia.appmaster.health;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.ui.activity.Help4HuaweiActivity;

class HuaweiSettingsLauncher implements Runnable {
    final HealthCard owner;

    HuaweiSettingsLauncher(HealthCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // getActivityInfo throws NameNotFoundException for a missing component, which leaves the
        // flag false. The second component is tried only when the first is absent, and with
        // neither found nothing is started.
        boolean huaweiAvailable = false;
        try {
            owner.context.getPackageManager().getActivityInfo(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity"), 128);
            huaweiAvailable = true;
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        if (!huaweiAvailable) {
            try {
                owner.context.getPackageManager().getActivityInfo(new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity"), 128);
                huaweiAvailable = true;
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
        }
        if (huaweiAvailable) {
            Intent intent = new Intent(owner.context, Help4HuaweiActivity.class);
            owner.context.startActivity(intent);
        }
    }
}
