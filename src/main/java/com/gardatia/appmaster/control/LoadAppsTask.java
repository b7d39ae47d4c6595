/*
 * Rebuilds ControlManager.appList when loadAppsAsync runs it on a new thread, then notifies
 * listeners. The first query fills the cleared list with apps whose background-service permission
 * row is Allow and whose RecordStore state passes the check below. The second query reads
 * bgWhiteList, adding apps the user white-listed (1) and removing those the user took off (-1), so
 * the user's choices override the computed set. Last, it clears scanning and calls each
 * ControlListener.
 */
package com.gardatia.appmaster.control;

import android.content.ContentResolver;
import android.database.Cursor;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppRecommendContract;

import java.util.ArrayList;
import java.util.List;

class LoadAppsTask implements Runnable {

    final ControlManager manager;

    LoadAppsTask(ControlManager controller1) {
        manager = controller1;
    }

    @Override
    public void run() {
        int i;
        String selection = "uuvc>0 AND deleted=0 AND int1=" + PermissionType.BACKGROUND_SERVICE.getCode() + " AND int2=" + PermissionState.Allow.getValue();

        ContentResolver contentResolver = AppState.getAppContext().getContentResolver();

        Cursor cursor = contentResolver.query(ConfigAppRecommendContract.CONTENT_URI3, ControlManager.QUERY_COLUMNS, selection, null, null);
        // If this query returns null, appList is not cleared and keeps its previous entries, and
        // the white-list and black-list steps below still apply to it.
        if (cursor != null) {
            try {
                manager.appList.clear();
                while (cursor.moveToNext()) {
                    UsageCounter counter;
                    String pkgName;
                    pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
                    // Packages with no RecordStore counter are skipped.
                    counter = RecordStore.queryRecord(pkgName);
                    if (counter != null) {
                        int allowCount = counter.getAllowCount();
                        // only these record states count as allowed to run in the background
                        if(allowCount == 259 || allowCount == 771 || allowCount == 2307 || allowCount == 1283)
                        {
                            AppRecord record = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
                            if (record != null) {
                                manager.appList.add(record);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // bgWhiteList: 1 = added to the white list by the user, -1 = removed by the user
        List<AppRecord> whiteList = new ArrayList<AppRecord>();
        List<AppRecord> blackList = new ArrayList<AppRecord>();
        // Reads every row with uuvc>0 and deleted=0; rows whose bgWhiteList is neither 1 nor -1,
        // such as 0, are ignored.
        cursor = contentResolver.query(AppsContract.APPS_URI, new String[]{"pkgName", "bgWhiteList"}, "uuvc>0 AND deleted=0", null, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {

                    int col = cursor.getInt(cursor.getColumnIndex("bgWhiteList"));
                    if (col == 1) {
                        String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
                        AppRecord app = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
                        if (app != null) {
                            whiteList.add(app);
                        }
                    } else if (col == -1) {
                        String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
                        AppRecord app = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
                        if (app != null) {
                            blackList.add(app);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // User white-listed apps are added even when their record state failed the check above;
        // contains keeps each app in the list once.
        for (i = 0; i < whiteList.size(); i ++) {
            AppRecord app = whiteList.get(i);
            if (!manager.appList.contains(app)) {
                manager.appList.add(app);
            }
        }

        // Runs after the additions, so a user removal wins: an app with an allowed record state
        // but bgWhiteList=-1 ends up absent from appList.
        for (i = 0; i < blackList.size(); i ++) {
            AppRecord app = blackList.get(i);
            if (manager.appList.contains(app)) {
                manager.appList.remove(app);
            }
        }

        // Cleared before the listeners are notified, so listeners calling isScanning see false and
        // ScanObserver reacts to changes again.
        manager.scanning = false;
        // Listeners run on this worker thread, so any listener that touches views must post that
        // work to the main thread.
        for (i = 0; i < manager.listeners.size(); i ++) {
            ControlListener listener = (ControlListener) manager.listeners.get(i);
            listener.onAppsChanged();
        }
    }
}
