/*
 * Builds the network card's figures on an AsyncTask thread. Among configItemType=5 rows, those
 * with int1=0 and int2=0 count as disabled and the rest as enabled. With any enabled, it counts
 * today's INTERNET records and reads the latest internet record. Without that record, only the
 * record count goes to CountTextRunnable. Otherwise StatusUpdateRunnable gets the counts, a masked
 * category value, elapsed time and app name. With none enabled, ResetTextRunnable is posted; all
 * three are posted on the fragment's uiHandler.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.MonitorRecord;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;
import com.gardatia.appmaster.util.TimeFormatter;

class NetworkPermissionCountTask implements Runnable {
    final AppPermissionFragment owner;

    NetworkPermissionCountTask(AppPermissionFragment fragment) {
        owner = fragment;
    }

    /**
     * Background thread: count network permission apps and today records
     */
    @Override
    public void run() {
        if (owner.isViewAttached()) {
            Context ctx = AppState.getAppContext();
            String total = "uuvc>0 AND deleted=0 AND configItemType=5";
            int appsCount = RowCounter.countRows(ctx, ConfigAppContract.CONTENT_URI2, total, null);
            if (appsCount == owner.lastBackgroundCount) return;
            String disabled = total + " AND int1=0 AND int2=0";
            int disabledCount = RowCounter.countRows(ctx, ConfigAppContract.CONTENT_URI2, disabled, null);
            // E.g. 10 rows with 4 disabled give 6 enabled and the record branch; 10 with 10
            // disabled give 0 and the reset branch.
            int enabledCount = appsCount - disabledCount;
            if (enabledCount > 0) {
                long todayStart = TimeFormatter.getTodayStartMillis();
                int records = RecordDao.countSince(todayStart, PermissionType.INTERNET);

                MonitorRecord record = RecordDao.getInternetRecord();
                if (record == null) {
                    owner.uiHandler.post(new CountTextRunnable(this, records));
                    return;
                }
                String timeText = TimeFormatter.formatDurationShort(owner.getHostActivity(),
                        System.currentTimeMillis() - record.timestamp);
                int categoryType = record.categoryType;
                String packageText = record.packageName;
                AppRecord app = AppInfoLoader.loadPackage(owner.getHostActivity(), packageText);
                // Falls back to the package name, not an empty string, when the package no longer
                // resolves.
                String appName = app != null ? app.getTitle() : packageText;
                // Keeps only the bits of mask 48 (binary 110000): categoryType 49 yields 48, 15
                // yields 0.
                int icon = categoryType & 48;
                owner.uiHandler.post(new StatusUpdateRunnable(this, appsCount, disabledCount, icon, records, timeText, appName));
            } else if (appsCount - disabledCount == 0) {
                owner.uiHandler.post(new ResetTextRunnable(this));
            }
        }
    }
}
