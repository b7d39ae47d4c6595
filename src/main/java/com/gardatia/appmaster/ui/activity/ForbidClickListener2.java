/*
 * Handles a tap on the forbid icon: stores Forbidden for the row's app under the fragment's
 * permission type, then calls requestPermission with the package, version code, type and a fixed
 * code string, using the host activity as context.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper;

/**
 * Sets Forbidden through setPermissionState, then reports the change with the forbid event code.
 */
class ForbidClickListener2 implements View.OnClickListener {
    final PermissionListAdapter3 adapter;
    final AppItem item;

    ForbidClickListener2(PermissionListAdapter3 adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // As in the allow and prompt listeners, the state is stored before the request call.
        this.adapter.activity.setPermissionState(this.item.app, this.adapter.activity.permissionType, PermissionState.Forbidden);
        PermissionHelper.requestPermission(this.adapter.activity.getActivity(), this.item.app.getPackageName(), this.item.app.getVersionCode(), this.adapter.activity.permissionType, "500108101");
    }
}
