/*
 * Handles a tap on a row's allow icon: it stores the Allow state for the row's app under the
 * fragment's current permission type, then calls requestPermission with the package name, version
 * code, that type and a fixed code string.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper;

/**
 * Sets Allow through setPermissionState, then reports the change with the allow event code.
 */
class AllowClickListener3 implements View.OnClickListener {
    final PermissionListAdapter3 adapter;
    final AppItem item;

    AllowClickListener3(PermissionListAdapter3 adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The state is set first, so it is already stored as Allow when the request call runs.
        this.adapter.activity.setPermissionState(this.item.app, this.adapter.activity.permissionType, PermissionState.Allow);
        // This listener passes the fragment's appContext, where the forbid and prompt listeners
        // pass getActivity().
        PermissionHelper.requestPermission(this.adapter.activity.appContext, this.item.app.getPackageName(), this.item.app.getVersionCode(), this.adapter.activity.permissionType, "500108102");
    }
}
