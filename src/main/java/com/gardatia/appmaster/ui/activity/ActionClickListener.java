/*
 * Click listener bound to one app record; a click asks the adapter's activity to open the settings
 * screen for that record's package name.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.model.AppRecord;

class ActionClickListener implements View.OnClickListener {

    final PermissionConfigAdapter holder;
    final AppRecord            item;

    ActionClickListener(PermissionConfigAdapter holder, AppRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.activity.openPackageSetting(item.getPackageName());
    }
}
