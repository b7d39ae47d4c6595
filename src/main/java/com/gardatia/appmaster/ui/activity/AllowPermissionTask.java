package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * Allows one permission of AppDetailActivity's app off the main thread (saved and sent to the
 * app), then asks the activity's handler to redraw the permission views.
 */
class AllowPermissionTask implements Runnable {
    final AppDetailActivity activity;
    final PermissionType permission;

    AllowPermissionTask(AppDetailActivity activity, PermissionType permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void run() {
        AppDetailActivity.updatePermission(activity, permission, PermissionState.Allow);
        AppDetailActivity.postUpdateMessage(activity);
    }
}
