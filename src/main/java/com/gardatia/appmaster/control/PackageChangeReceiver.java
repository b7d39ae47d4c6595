/*
 * Reacts to this app's local install and remove broadcasts by checking, off the main thread, the
 * package's uuvc value in the apps provider. A refresh is requested only when no non-zero value is
 * found. The receiver is registered by AppMonitor.init, which also sets the appContext used for
 * the query.
 */
package com.gardatia.appmaster.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.gardatia.appmaster.provider.AppsContract;

class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * uuvc stays 0 when the cursor is null, has no row or stores 0, and any of these schedules a
     * refresh. A query exception still closes the cursor but then reaches the caller, and no
     * refresh is scheduled.
     */
    static void refreshIfMissing(String pkgName) {
        Cursor cursor = null;
        int uuvc = 0;

        try {
            cursor = AppMonitor.appContext.getContentResolver().query(AppsContract.APPS_URI, new String[]{"uuvc"}, "pkgName" +
                    "=?", new String[]{pkgName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                uuvc = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (uuvc == 0) {
            AppMonitor.scheduleRefresh();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.gardatia.appmaster.action.AppInstalled".equals(action) || "com.gardatia.appmaster.action.AppRemoved".equals(action)) {
            // The pkgName extra may be absent, in which case null is passed on to the query.
            AsyncTask.execute(PackageChangeTask.create(intent.getStringExtra("pkgName")));
        }
    }

}
