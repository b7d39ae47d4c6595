/*
 * Sets the secondary button's state for a package. When the app store has no entry for the
 * package, the button is enabled with one label. Otherwise it is disabled, with a label that
 * depends on the purge task.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.control.permission.purge.PurgeTask3;

class InstallButtonUpdateTask implements Runnable {

    final InstallSetPermissionActivity activity;
    final String packageName;

    InstallButtonUpdateTask(InstallSetPermissionActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void run() {
        if(AppInfoStore.queryApp(this.packageName) == null) {
            this.activity.secondaryButton.setEnabled(true);
            this.activity.secondaryButton.setText(2131231047);
        } else {
            PurgeTask3 purgeTask = PurgeTask3.handleReset();
            // The label differs only when the purge task is active and names this exact package;
            // the isEmpty check keeps equals from being called on a null name.
            if(purgeTask.isActive() && !TextUtils.isEmpty(purgeTask.getPackageName()) && purgeTask.getPackageName().equals(this.packageName)) {
                this.activity.secondaryButton.setEnabled(false);
                this.activity.secondaryButton.setText(2131230854);
            } else {
                this.activity.secondaryButton.setEnabled(false);
                this.activity.secondaryButton.setText(2131230855);
            }
        }

    }
}
