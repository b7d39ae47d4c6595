/*
 * Writes the activity's managed flag into the apps provider row for its package.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.provider.AppsContract;

class InstallIgnoreUpdateTask implements Runnable {
    final InstallSetPermissionActivity activity;

    InstallIgnoreUpdateTask(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ContentResolver contentResolver = this.activity.getContentResolver();
        ContentValues values = new ContentValues();
        // The managed state is stored in the ignored column as 1 or 0.
        values.put("ignored", Integer.valueOf(this.activity.appPermissions.isManaged()?1:0));
        // Only rows whose pkgName matches are updated; when none match, nothing is written and no
        // row is inserted. The provider write blocks the thread that runs this task.
        contentResolver.update(AppsContract.APPS_URI, values, "pkgName=?", new String[]{this.activity.appPermissions.getPackageName()});
    }
}
