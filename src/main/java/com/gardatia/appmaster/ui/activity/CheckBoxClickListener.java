/*
 * Handles taps on the switch shown in notice mode. By the time onClick runs, the box has already
 * toggled, so isChecked gives the new value: checked stores Allow and unchecked stores Forbidden.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.gardatia.appmaster.control.permission.PermissionState;

class CheckBoxClickListener implements View.OnClickListener {
    final PermissionListAdapter3 adapter;
    final CheckBox checkBox;
    final AppItem item;

    CheckBoxClickListener(PermissionListAdapter3 adapter, CheckBox checkBox, AppItem appItem) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = appItem;
    }

    @Override
    public void onClick(View v) {
        if (this.checkBox.isChecked()) {
            this.adapter.activity.setPermissionState(this.item.app, this.adapter.activity.permissionType, PermissionState.Allow);
            // The same state is written into the app's in-memory permission info so that the next
            // getView draws the row with it without a reload.
            this.item.app.findPermissionInfo(this.adapter.activity.permissionType).control = PermissionState.Allow;
            return;
        }
        this.adapter.activity.setPermissionState(this.item.app, this.adapter.activity.permissionType, PermissionState.Forbidden);
        this.item.app.findPermissionInfo(this.adapter.activity.permissionType).control = PermissionState.Forbidden;
    }
}
