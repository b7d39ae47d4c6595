/*
 * Background task that writes the local app's managed state into the ignored column of its row in
 * the apps table, 1 when managed and 0 otherwise. The row is matched by package name, and the task
 * reads localAppInfo when it runs.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.provider.AppsContract;

import android.content.ContentResolver;
import android.content.ContentValues;

class UpdateIgnoredFlagTask implements Runnable {
    final AppDetailActivity2 activity;

    UpdateIgnoredFlagTask(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("ignored", activity.localAppInfo.isManaged() ? 1 : 0);
        resolver.update(AppsContract.APPS_URI, values, "pkgName=?",
                new String[]{activity.localAppInfo.getPackageName()});
    }
}
