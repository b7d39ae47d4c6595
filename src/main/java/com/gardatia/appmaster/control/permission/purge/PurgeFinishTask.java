/*
 * Runnable that settles AppPurgeInstallUninstallActivity once a result code comes back. It reads
 * the package's current lastUpdateTime and compares it with the time the activity stored. If the
 * result is not -1 (Activity.RESULT_OK) and the package is missing or unchanged, it takes the
 * checked path through the strategy or the fail dialog. Otherwise it calls the app delegate's
 * onFailure, ends the strategy and dismisses notifications for the package type. Both paths finish
 * the activity, and the stored time is reset afterwards.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.NotificationStack;

class PurgeFinishTask implements Runnable {
    final AppPurgeInstallUninstallActivity activity;
    final int resultCode;

    PurgeFinishTask(AppPurgeInstallUninstallActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if ( activity.packageName != null ) {
            long time = 0L;
            try {
                PackageManager pm = activity.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(activity.packageName, 0);
                if ( null != pi ) {
                    time = pi.lastUpdateTime;
                }
            } catch ( PackageManager.NameNotFoundException e ) {
                // Package not installed: keep the update time at 0
            }
            // Example: a result of 0 with an unchanged update time enters this branch. A result of
            // -1, or a nonzero time that differs from the stored one, goes to the else branch.
            if ( resultCode != -1 && (time == 0L || time == activity.lastUpdateTime) ) {
                // pkgType 11, or pkgType 21 with uninstalledByUU set, shows the fail dialog
                // instead, with mode 2 when the result was 0 (RESULT_CANCELED) and mode 1
                // otherwise.
                if ( activity.pkgType != 11 && (activity.pkgType != 21 || !activity.uninstalledByUU) ) {
                    activity.strategy.postInstallChecked(resultCode == 0);
                } else {
                    activity.launchFailDialog(resultCode == 0 ? 2 : 1);
                }
                activity.finish();
            } else {
                AppState.getAppDelegate().onFailure(activity.packageName);
                activity.strategy.postInstallEnd(true);
                NotificationStack.dismissForType(activity.pkgType);
                activity.finish();
            }

            // Cleared so that a later run does not compare against this package's old time; with
            // no packageName nothing here runs at all.
            activity.lastUpdateTime = 0L;
        }
    }
}
