package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper;

/**
 * Sets Forbidden through access$2000, then reports the change with the forbid event code.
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
        ReadPermissionFragment.access$2000(this.adapter.activity, this.item.app, this.adapter.activity.permissionType, PermissionState.Forbidden);
        PermissionHelper.reportPermissionChange(this.adapter.activity.context, this.item.app.getPackageName(), this.item.app.getVersionCode(), this.adapter.activity.permissionType, "500108101");
    }
}
