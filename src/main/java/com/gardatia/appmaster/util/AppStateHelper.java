/*
 * Handles download state changes and checks whether a package is installed under fake location
 * permission. onDownloadStateChanged ignores a null state, an empty url and statuses 6 and 2. For
 * status 4 it may delete the temp file, reports install success and then removes the download row.
 * Any other status writes the SUCCESS code and a purify result into the row. isFakeInstalled reads
 * the package's row through the apps content provider and passes the loaded app info to
 * PermissionHelper2 with PermissionState.Fake.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;
import com.gardatia.appmaster.common.download.DownloadStatistics;
import com.gardatia.appmaster.common.download.DownloadStatus;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.provider.AppsContract;

import java.io.File;

public class AppStateHelper {
    public final static String TAG = AppStateHelper.class.getSimpleName();

    public static void onDownloadStateChanged(String url, PurgeState state) {
        Context context = AppState.getAppContext();

        if (null == state || TextUtils.isEmpty(url)) {
            return;
        }

        if (state.status == 6 || state.status == 2) {
            return;
        }


        if (state.status == 4) {


            // The preference defaults to true, so the temp package file is deleted unless the
            // setting was turned off.
            boolean delete = DefaultPrefs.getBoolean("delete_download_pkg_after_install", true);
            // The task is read before deleteByUrl below removes the row, so its temp path and data
            // are still available for deletion and reporting.
            DownloadTask task = DownloadTable.queryByUrl(context, url);
            if (delete && null != task && !TextUtils.isEmpty(task.getTempFilePath())) {
                File file = new File(task.getTempFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }

            DownloadStatistics.reportInstallSuccess(context, task);
            DownloadTable.deleteByUrl(context, url);
        } else {

            // Statuses other than 2, 4 and 6 reach this branch and are stored as SUCCESS, together
            // with the purify result derived from the state.
            int purifyResult = AppDownloadState.purifyResultOf(state);
            int status = DownloadStatus.SUCCESS.getCode();
            DownloadTable.updateStateAndPurifyResult(context, url, status, purifyResult);
        }
    }


    public static boolean isFakeInstalled(Context context, String packageName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // The selection matches pkgName, and the sort clause appends LIMIT 1, so at most the
            // lowest-_id row is read.
            cursor = context.getContentResolver().query(AppsContract.APPS_URI, AppsContract.PROJECTION_FULL, "pkgName=?", new String[]{packageName}, "_id LIMIT 1");
            if (null != cursor && cursor.moveToFirst()) {
                // result stays false when no row matches or when the query or the permission call
                // throws.
                result = PermissionHelper2.applyLocationPermission(context, AppInfoLoader.fromCursor(cursor), PermissionState.Fake);
            }
        } catch (Exception e) {

        } finally {
            // Runs on every path, including after an exception, so the cursor is released.
            CursorUtils.close(cursor);
        }
        return result;
    }
}
