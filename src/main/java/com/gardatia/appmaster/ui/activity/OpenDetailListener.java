/*
 * Opens the app detail screen for the clicked row's package, started from the fragment's host
 * activity; the adapter sets it on each app row's content area.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class OpenDetailListener implements View.OnClickListener {
    final PermissionListAdapter3 adapter;
    final AppItem item;

    OpenDetailListener(PermissionListAdapter3 adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppDetailActivity2.start(this.adapter.activity.getHostActivity(), this.item.app.getPackageName());
    }
}
