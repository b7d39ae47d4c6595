/*
 * Builds the log data for MonitoringLogFragment off the UI thread: it reads the package's records
 * grouped by permission code, counts each monitored type's records from today, and writes one
 * MatrixCursor row per type with a positive count. It then reads two values from BoostInfoManager
 * and posts everything to the UI thread in an UpdateLogUiRunnable.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.MatrixCursor;
import android.util.SparseArray;

import com.gardatia.appmaster.common.history.MonitorRecord;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.TimeFormatter;

import java.util.List;

class MonitoringLogLoader implements Runnable {
    final MonitoringLogFragment fragment;

    MonitoringLogLoader(MonitoringLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SparseArray<List<MonitorRecord>> records = RecordDao
                .getCategoriesByPackage(fragment.pkgName);
        long todayStartMillis = TimeFormatter.getTodayStartMillis();
        MatrixCursor cursor = new MatrixCursor(MonitoringLogFragment.LOG_COLUMNS);
        long rowId = 0;
        for (int i = 0; i < MonitoringLogFragment.monitoredPermissions.length; i++) {
            PermissionType type = MonitoringLogFragment.monitoredPermissions[i];
            // Null when the package has no records of this type, which leaves count 0 and adds no
            // row.
            List<MonitorRecord> recordsInRange = records.get(type.getCode());
            int count = 0;
            long latestTime = 0;
            if (recordsInRange != null) {
                // Starts from all records and subtracts those before today's start: 5 records with
                // 2 from yesterday give 3.
                count = recordsInRange.size();
                // records from before today are not counted
                for (MonitorRecord r : recordsInRange) {
                    if (r.timestamp < todayStartMillis) {
                        count--;
                    }
                }
                // Notifications are stored on the fragment and skip the row, but only when the
                // list exists; with no records notificationCount keeps its previous value.
                if (type == PermissionType.SHOW_NOTIFICATION) {
                    fragment.notificationCount = count;
                    continue;
                }
                // latestTime is the newest timestamp among all records, including ones from before
                // today.
                for (MonitorRecord r : recordsInRange) {
                    if (r.timestamp > latestTime) {
                        latestTime = r.timestamp;
                    }
                }
            }
            if (count > 0) {
                // rowId numbers added rows 0, 1, 2 with no gaps and serves as _id.
                cursor.addRow(new Object[] { rowId++, type.getCode(), count, latestTime });
            }
        }

        long useCount = BoostInfoManager.getPackageBoostDelay(fragment.pkgName);
        long useTime = BoostInfoManager.getMemoryForPackage(fragment.pkgName);
        // Skips the post once the fragment is detached, since getActivity could then be null.
        if (!fragment.isAdded())
        {
            return;
        } else {
            fragment.getActivity().runOnUiThread(new UpdateLogUiRunnable(this, cursor, useCount, useTime));
        }
    }
}
