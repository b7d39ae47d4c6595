/*
 * Runnable that calls AppInfoUpdater.isFlagSet for the activity's static pkgName with true, and
 * keeps nothing from the call.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.history.AppInfoUpdater;

class InstallSetPermissionMarkTask implements Runnable {
    final InstallSetPermissionActivity activity;

    InstallSetPermissionMarkTask(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppInfoUpdater.isFlagSet(InstallSetPermissionActivity.pkgName, true);
    }
}
