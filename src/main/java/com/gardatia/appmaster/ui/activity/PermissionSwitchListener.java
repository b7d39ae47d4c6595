/*
 * Handles a click on a permission row's forbid control. It first switches the status icon, both
 * state icons and the status text to their forbidden look, then records the change. With
 * notifyServer set, it saves the permission as Forbidden through the adapter's owner and calls
 * PermissionHelper.requestPermission with the package, its version code and the permission.
 * Otherwise, and only when persist is set, it marks the package ignored in AppState and sets the
 * item's control to Forbidden; with neither flag, only the views change.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.PermissionHelper;

class PermissionSwitchListener implements View.OnClickListener {
    final ImageView statusIcon;
    final PermissionInfo2 item;
    final ImageView primaryIcon;
    final ImageView secondaryIcon;
    final boolean notifyServer;
    final boolean persist;
    final TextView statusText;
    final PermissionAdapter owner;

    PermissionSwitchListener(PermissionAdapter owner, ImageView statusIcon, PermissionInfo2 item,
                             ImageView primaryIcon, ImageView secondaryIcon, boolean notifyServer, boolean persist, TextView statusText) {
        this.owner = owner;
        this.statusIcon = statusIcon;
        this.item = item;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.notifyServer = notifyServer;
        this.persist = persist;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View view) {
        statusIcon.setImageResource(2130837933);
        // Fine location gets its own primary icon; every other permission shares one.
        if (item.permission == PermissionType.ACCESS_FINE_LOCATION) {
            primaryIcon.setImageResource(2130837938);
        } else {
            primaryIcon.setImageResource(2130837940);
        }
        secondaryIcon.setImageResource(2130837935);
        if (notifyServer) {
            owner.owner.savePermission(item.permission, PermissionState.Forbidden);
            PermissionHelper.requestPermission(owner.owner.appContext, owner.owner.pkgName, owner.owner.appPerms.getVersionCode(), item.permission, "500108101");
        } else {
            if (persist) {
                AppState.setPackageIgnored(owner.owner.pkgName, true);
                item.control = PermissionState.Forbidden;
            }
        }
        statusText.setText(2131231043);

    }
}
