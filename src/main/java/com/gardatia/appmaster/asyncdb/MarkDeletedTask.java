/*
 * Soft-deletes an app record on AppDataManager's worker thread by setting deleted=1 on the rows
 * whose pkgName matches, instead of removing them.
 */
package com.gardatia.appmaster.asyncdb;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.concurrent.Callable;

class MarkDeletedTask implements Callable<Boolean> {

    private String packageName;

    public MarkDeletedTask(String packageName) {
        this.packageName = packageName;
    }

    public Boolean markDeleted() {
        // Starts at -1 so that an update that throws falls through to a false result.
        int count = -1;
        ContentResolver cr = AppState.getAppContext().getContentResolver();
        ContentValues cv = new ContentValues();

        cv.put("deleted", 1);

        try {
            count = cr.update(AppsContract.APPS_URI, cv,
                    "pkgName=?",
                    new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only when at least one row changed; an unknown package updates 0 rows and gives
        // false.
        return count > 0;
    }

    @Override
    public Boolean call() {
        return markDeleted();
    }
}
