/*
 * Gathers the masking card's numbers on a TaskExecutor thread and posts them to
 * FakeLocationPanelUpdateTask. It collects ids of apps whose fine-location permission is set to
 * Fake. If PermissionHelper2 returns a disguise device that isFilled, it also collects ids of
 * configItemType=4 rows whose text1 equals that device's model.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.Set;

class FakeLocationCountTask implements Runnable {
    final AppPermissionFragment owner;

    FakeLocationCountTask(AppPermissionFragment owner) {
        this.owner = owner;
    }

    /**
     * Background thread: query fake location counts from DB
     */
    @Override
    public void run() {
        if (owner.isViewAttached()) {
            Context ctx = AppState.getAppContext();
            String query = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
                    + PermissionType.ACCESS_FINE_LOCATION.getCode() + " AND int2="
                    + PermissionState.Fake.getValue();
            Set applied = PermissionHelper2.queryAppIds(ctx, query, null);
            int appLocationCount = applied.size();

            DeviceType disguise = PermissionHelper2.loadDisguiseDevice(ctx);
            int disguiseCount = 0;
            // Without a usable disguise device the total is just the location count, and
            // disguiseCount stays 0.
            int totalCount = appLocationCount;
            if (disguise != null && disguise.isFilled()) {
                String deviceQuery = "configItemType=4 AND text1=? AND uuvc>0 AND deleted=0";
                String model = disguise.model;
                Set deviceApps = PermissionHelper2.queryAppIds(ctx, deviceQuery, new String[]{model});
                disguiseCount = deviceApps.size();
                // Merging into the same Set drops ids found by both queries: 3 location ids and 2
                // device ids with 1 shared give totalCount 4, disguiseCount 2 and appLocationCount
                // 3.
                applied.addAll(deviceApps);
                totalCount = applied.size();
            }

            owner.uiHandler.post(new FakeLocationPanelUpdateTask(this, totalCount, disguiseCount, appLocationCount));
        }
    }
}
