/*
 * Permission callback that passes the selected PermissionState to the applyStateToAll method of
 * the activity's content fragment.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.ui.views.PermissionCallback;

class NotifPermissionListener implements PermissionCallback {
    final NotifPermissionActivity activity;

    NotifPermissionListener(final NotifPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionSelected(final PermissionState permission) {
        this.activity.contentFragment.applyStateToAll(permission);
    }
}
