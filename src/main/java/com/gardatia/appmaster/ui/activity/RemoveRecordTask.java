/*
 * Background job that undoes an app's hidden record, records the event and refreshes AppMonitor.
 * In list mode 0 it deletes the package's rows from the ignore-update table. In every other mode
 * it clears the ignored flag on the app's row, whereas AddRecordTask writes nothing for modes
 * other than 0 and 1. The event carries the package's sandbox state.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.appstorebase.IgnoreUpdateTable;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;

class RemoveRecordTask implements Runnable {
    final AppListFragment2 owner;
    final AppInfo item;

    RemoveRecordTask(AppListFragment2 fragment, AppInfo info) {
        owner = fragment;

        item = info;
    }

    @Override
    public void run() {
        // 显示
        ContentResolver resolver = owner.getActivity().getContentResolver();
        if (owner.getListMode() == 0) {
            // Matches on package name alone, so rows for every version of the package are deleted.
            resolver.delete(IgnoreUpdateTable.IGNORE_UPDATE_URI, "packageName=?", new String[]{item.packageName});
        } else {
            ContentValues values = new ContentValues();
            values.put("ignored", Boolean.valueOf(false));
            resolver.update(AppsContract.APPS_URI, values, "pkgName=?", new String[]{item.packageName});
        }
        BuryingPointManager.recordEvent("500216000", item.packageName, String.valueOf(item.versionCode), System.currentTimeMillis(),
                String.valueOf(DeviceUtils.isPackageSandboxed(owner.getActivity(), item.packageName)));
        AppMonitor.refreshAsync();
    }
}
