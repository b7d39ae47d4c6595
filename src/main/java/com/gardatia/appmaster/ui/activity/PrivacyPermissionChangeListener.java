/*
 * Permission callback tied to one ReadPermissionFragment. Each selected state is passed, with that
 * fragment, to PrivacyPermissionsActivity's static setPermissionDecision. The constructor is
 * private, so create is the only factory.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.ui.views.PermissionCallback;

final class PrivacyPermissionChangeListener implements PermissionCallback {
    private final ReadPermissionFragment item;

    private PrivacyPermissionChangeListener(ReadPermissionFragment item) {
        this.item = item;

    }

    public static PermissionCallback create(ReadPermissionFragment item) {
        return new PrivacyPermissionChangeListener(item);
    }

    @Override
    public void onPermissionSelected(PermissionState d) {
        PrivacyPermissionsActivity.setPermissionDecision(item, d);
    }
}
