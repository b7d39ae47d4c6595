/*
 * Handles a tap on the prompt icon. For the location permission on a device that isCdmaPhone
 * accepts, it only opens ChooseLocationActivity for this app and returns. Otherwise it calls
 * notifyClearCache for the package. It then stores Fake for location, or Prompt for any other
 * type, and calls requestPermission with a fixed code string.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.CallerVerifier;
import com.gardatia.appmaster.util.PermissionHelper;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.ArrayList;

class PromptClickListener2 implements View.OnClickListener {
    final PermissionListAdapter3 adapter;
    final AppItem item;

    PromptClickListener2(PermissionListAdapter3 adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.config.permission == PermissionType.ACCESS_FINE_LOCATION && PermissionHelper2.isCdmaPhone(PermissionHelper2.checkDeviceError(this.adapter.activity.getActivity()))) {
            ArrayList<Integer> ids = new ArrayList();
            // The list carries one id, the app's dbId narrowed to int; the 0 is passed on to
            // ChooseLocationActivity.start with it.
            ids.add(Integer.valueOf((int) this.item.app.dbId));
            ChooseLocationActivity.start(this.adapter.activity, ids, 0);
            return;
        }
        CallerVerifier.notifyClearCache(this.adapter.activity.getActivity(), this.item.app.getPackageName());
        if (this.adapter.config.permission == PermissionType.ACCESS_FINE_LOCATION) {
            // Location goes through applyLocationPermission rather than setPermissionState, so the
            // list is redrawn here directly when the fragment has an adapter.
            PermissionHelper2.applyLocationPermission(this.adapter.activity.getActivity(), this.item.app, PermissionState.Fake);
            if (this.adapter.activity.adapter != null) {
                this.adapter.activity.adapter.notifyDataSetChanged();
            }
        } else {
            this.adapter.activity.setPermissionState(this.item.app, this.adapter.activity.permissionType, PermissionState.Prompt);
        }
        PermissionHelper.requestPermission(this.adapter.activity.getActivity(), this.item.app.getPackageName(), this.item.app.getVersionCode(), this.adapter.activity.permissionType, "500108100");
    }
}
