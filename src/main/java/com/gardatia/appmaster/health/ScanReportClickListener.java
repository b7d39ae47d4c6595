/*
 * Cancel button of the scan dialog: dismisses it, takes the apps listed in AppInfoStore and clears
 * the store, then records one analytics event per app with its package name, state and the current
 * time.
 */
package com.gardatia.appmaster.health;

import android.view.View;

import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.network.BuryingPointManager;

import java.util.List;

class ScanReportClickListener implements View.OnClickListener {
    final HealthCard owner;

    ScanReportClickListener(HealthCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scanDialog.dismiss();
        List<AppIcon> list = AppInfoStore.listApps();
        // The store is emptied before the loop runs; an exception in the loop ends it and is
        // swallowed.
        AppInfoStore.clearApps();
        try {
            if (list != null && list.size() > 0) {
                for (AppIcon app : list) {
                    BuryingPointManager.recordEvent("500105111", app.getPackageName(), String.valueOf(app.getState()), System.currentTimeMillis(), "");
                }
            }
        } catch (Exception e) {
        }
    }
}
