package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * Captures a permission and its new state so the change can run later through
 * applyPermissionState (changePermission posts this task; calling it again would only re-post it).
 */
class InstallPermissionApplyTask implements Runnable {

    final InstallSetPermissionActivity activity;
    final PermissionType permission;
    final PermissionState permissionType;

    InstallPermissionApplyTask(InstallSetPermissionActivity activity, PermissionType permission, PermissionState permissionType) {
        this.activity = activity;
        this.permission = permission;
        this.permissionType = permissionType;
    }

    public void run() {
        InstallSetPermissionActivity.applyPermissionState(this.activity, this.permission, this.permissionType);
    }
}
