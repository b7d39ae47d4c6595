package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper;

/**
 * Sets Allow through access$2000, then reports the change with the allow event code.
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
        ReadPermissionFragment.access$2000(this.adapter.activity, this.item.app, this.adapter.activity.permissionType, PermissionState.Allow);
        PermissionHelper.reportPermissionChange(this.adapter.activity.context, this.item.app.getPackageName(), this.item.app.getVersionCode(), this.adapter.activity.permissionType, "500108102");
    }
}
