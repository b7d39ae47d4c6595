/*
 * Applies the Fake permission state to the activity's appPermissions through
 * PermissionHelper2.applyLocationPermission. appPermissions is read when the task runs, not when
 * it is created.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper2;

class InstallFakePermissionTask implements Runnable {
    final InstallSetPermissionActivity activity;

    InstallFakePermissionTask(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PermissionHelper2.applyLocationPermission(this.activity, this.activity.appPermissions, PermissionState.Fake);
    }
}
