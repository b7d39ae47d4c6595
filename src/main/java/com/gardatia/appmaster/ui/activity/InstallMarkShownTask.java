/*
 * Calls InstallUtils.launchApp with the activity's static pkgName and true; the activity instance
 * itself is not used.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.util.InstallUtils;

class InstallMarkShownTask implements Runnable {
    final InstallSetPermissionActivity activity;

    InstallMarkShownTask(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        InstallUtils.launchApp(InstallSetPermissionActivity.pkgName, true);
    }
}
