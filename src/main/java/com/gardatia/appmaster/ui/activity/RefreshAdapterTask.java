/*
 * Runnable that SaveAppsTask posts after fake location has been applied to all apps. It sends the
 * fragment's refresh message and sets every listed item's in-memory location state to Fake, so the
 * rows match without a reload. It then redraws the list.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Iterator;

class RefreshAdapterTask implements Runnable {
    final SaveAppsTask task;

    RefreshAdapterTask(SaveAppsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.sendRefreshMessage();
        Iterator iterator = this.task.activity.items.iterator();
        while (iterator.hasNext()) {
            ((AppItem) iterator.next()).app.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION).control = PermissionState.Fake;
        }
        this.task.activity.adapter.notifyDataSetChanged();
    }
}
