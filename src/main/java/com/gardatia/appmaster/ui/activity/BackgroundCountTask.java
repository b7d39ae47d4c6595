/*
 * Counts configItemType=1 rows where the background-service permission is Forbidden, on a
 * TaskExecutor thread started by loadBackgroundCount. It posts the number on the fragment's
 * uiHandler to BackgroundPanelUpdateTask. Nothing is queried or posted once the fragment's view is
 * detached.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;

class BackgroundCountTask implements Runnable {
    final AppPermissionFragment owner;

    BackgroundCountTask(AppPermissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isViewAttached()) {
            Context ctx = AppState.getAppContext();
            String selection = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
                    + PermissionType.BACKGROUND_SERVICE.getCode() + " AND int2="
                    + PermissionState.Forbidden.getValue();
            int count = RowCounter.countRows(ctx, ConfigAppContract.CONTENT_URI2, selection, null);
            owner.uiHandler.post(new BackgroundPanelUpdateTask(this, count));
        }
    }
}
