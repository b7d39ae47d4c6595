/*
 * Permission callback tied to one ReadPermissionFragment. Each selected state is passed, together
 * with that fragment, to PermissionSpeedupActivity's static setPermissionDecision. Instances come
 * only from create.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.ui.views.PermissionCallback;

final class PermissionChangeListener implements PermissionCallback {
    private final ReadPermissionFragment item;

    private PermissionChangeListener(ReadPermissionFragment item) {
        this.item = item;

    }

    public static PermissionCallback create(ReadPermissionFragment item) {
        return new PermissionChangeListener(item);
    }

    @Override
    public void onPermissionSelected(PermissionState d) {
        PermissionSpeedupActivity.setPermissionDecision(item, d);
    }

}
