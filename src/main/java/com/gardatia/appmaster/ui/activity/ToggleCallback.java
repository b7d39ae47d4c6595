package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.provider.AppsContract;

/**
 * Runs on TaskExecutor after AppDetailActivity's close/resume toggle: stores the app's managed
 * flag in the ignored column, as UpdateIgnoredFlagTask does for AppDetailActivity2.
 */
class ToggleCallback implements Runnable {
    final AppDetailActivity activity;

    ToggleCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("ignored", activity.appInfo.isManaged() ? 1 : 0);
        resolver.update(AppsContract.APPS_URI, values, "pkgName=?",
                new String[]{activity.appInfo.getPackageName()});
    }
}
