/*
 * Relays list-adapter callbacks to the presenter of an AppListFragment2, and skips them while that
 * presenter field is still null.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.view.adapter.AdapterListener;

class AdapterListenerForwarder implements AdapterListener {
    final AppListFragment2 owner;

    AdapterListenerForwarder(AppListFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int id, AppInfo item, View view) {
        if (owner.presenter != null) {
            owner.presenter.onItemClick(id, item, view);
        }
    }

    @Override
    public void onButtonClick(AppInfo item) {
        // A button press on a null item is dropped; otherwise the item is reported as removed.
        if (owner.presenter != null && null != item) {
            owner.presenter.onItemRemoved(item);
        }
    }
}
