/*
 * Background job that records an app as hidden from its list, then asks AppMonitor to refresh. The
 * owning fragment's list mode picks the store: mode 0 inserts a package and version row into the
 * ignore-update table, and mode 1 sets the ignored flag on the app's row. Any other mode writes
 * nothing but still refreshes.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.appstorebase.IgnoreUpdateTable;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.provider.AppsContract;

class AddRecordTask implements Runnable {
    final AppListFragment2 owner;
    final AppInfo item;

    AddRecordTask(AppListFragment2 fragment, AppInfo info) {
        owner = fragment;

        item = info;
    }

    @Override
    public void run() {
        // 不显示
        ContentResolver resolver = owner.getActivity().getContentResolver();
        ContentValues values;
        if (owner.getListMode() == 0) {
            values = new ContentValues();
            values.put("packageName", item.packageName);
            values.put("versionCode", item.versionCode);
            resolver.insert(IgnoreUpdateTable.IGNORE_UPDATE_URI, values);
        } else if (owner.getListMode() == 1) {
            values = new ContentValues();
            values.put("ignored", Boolean.valueOf(true));
            resolver.update(AppsContract.APPS_URI, values, "pkgName=?", new String[]{item.packageName});
        }
        AppMonitor.refreshAsync();
    }
}
