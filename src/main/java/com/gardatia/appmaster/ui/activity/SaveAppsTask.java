/*
 * Runnable that applies fake location to every app in its list through applyFakeLocationToAll,
 * then posts a RefreshAdapterTask to the fragment's handler.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.List;

class SaveAppsTask implements Runnable {
    final ReadPermissionFragment activity;
    final List apps;

    SaveAppsTask(ReadPermissionFragment fragment, List list) {
        this.activity = fragment;
        this.apps = list;
    }

    @Override
    public void run() {
        PermissionHelper2.applyFakeLocationToAll(AppState.getAppContext(), this.apps);
        // The refresh is posted only while the fragment reports itself attached, since it reads
        // the fragment's items and adapter.
        if (this.activity.isAttached()) {
            this.activity.handler.post(new RefreshAdapterTask(this));
        }
    }
}
