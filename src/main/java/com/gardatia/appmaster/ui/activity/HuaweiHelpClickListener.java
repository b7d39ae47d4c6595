/*
 * Opens the vendor system manager app from the help screen and closes the help activity. If the
 * first launch throws, it falls back to another of that app's screens. The fallback asks
 * PackageManager whether the main-screen activity exists and picks either that screen or the
 * notification manager screen. If that launch also fails, it logs the error and shows a toast.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.ToastUtils;

class HuaweiHelpClickListener implements View.OnClickListener {
    final Help4HuaweiActivity activity;

    HuaweiHelpClickListener(Help4HuaweiActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        boolean hasMainScreen = false;
        String systemManagerPackage = "com.huawei.systemmanager";
        String mainScreenActivity = "com.huawei.systemmanager.mainscreen.MainScreenActivity";

        try {
            intent.setComponent(new ComponentName(systemManagerPackage, "com.huawei.systemmanager.SystemManagerMainActivity"));
            // The preference is written before startActivity, so it stays set even when the launch
            // throws.
            DefaultPrefs.setBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", true);
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (Exception e) {
            try {
                PackageManager packageManager = this.activity.getPackageManager();
                ComponentName mainScreen = new ComponentName(systemManagerPackage, mainScreenActivity);
                // getActivityInfo throws NameNotFoundException when the component is absent, so
                // reaching the next line shows that the activity exists.
                packageManager.getActivityInfo(mainScreen, 128);
                hasMainScreen = true;
            } catch (PackageManager.NameNotFoundException notFound) {
                // Older system manager without the main screen; use the notification manager instead
            }
            try {
                String targetActivity;
                if(!hasMainScreen) {
                    targetActivity = "com.huawei.notificationmanager.ui.NotificationManagmentActivity";
                } else {
                    targetActivity = mainScreenActivity;
                }

                intent.setComponent(new ComponentName(systemManagerPackage, targetActivity));
                this.activity.startActivity(intent);
                this.activity.finish();
            } catch (Exception fallbackError) {
                Logger.logErrorWithCause(this.activity.className, fallbackError);
                ToastUtils.showToast(this.activity, this.activity.getString(2131231503));
            }
            // This runs whether or not the fallback launch succeeded, so the first failure is
            // always logged.
            Logger.logErrorWithCause(this.activity.className, e);
        }
    }
}
