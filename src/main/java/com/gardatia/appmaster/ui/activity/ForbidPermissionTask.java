package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * Forbids one permission of AppDetailActivity's app off the main thread (saved and sent to the
 * app), then asks the activity's handler to redraw the permission views.
 */
class ForbidPermissionTask implements Runnable {
    final AppDetailActivity activity;
    final PermissionType permission;

    ForbidPermissionTask(AppDetailActivity activity, PermissionType permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void run() {
        AppDetailActivity.updatePermission(activity, permission, PermissionState.Forbidden);
        AppDetailActivity.postUpdateMessage(activity);
    }
}
