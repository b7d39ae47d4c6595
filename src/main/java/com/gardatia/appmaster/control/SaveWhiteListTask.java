/*
 * Writes the user's white-list edits to the apps provider on a worker thread, matching rows by
 * package name. Each pending removal sets bgWhiteList to -1, and each app in the given batch sets
 * it to 1.
 */
package com.gardatia.appmaster.control;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.List;

class SaveWhiteListTask implements Runnable {

    final ControlManager manager;
    final List apps;


    SaveWhiteListTask(ControlManager manager1, List list) {
        manager = manager1;
        apps = list;
    }

    @Override
    public void run() {
        int i;

        try {

            // Removals are written first, and pendingRemove is cleared only after all of them
            // succeed; if any update throws, the whole list stays queued, so the next save writes
            // those removals again.
            for (i = 0; i < manager.pendingRemove.size(); i++) {

                AppRecord appRecord = (AppRecord) manager.pendingRemove.get(i);
                ContentResolver contentResolver = AppState.getAppContext().getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put("bgWhiteList", -1);
                contentResolver.update(AppsContract.APPS_URI, contentValues, "pkgName=?", new String[]{appRecord.getPackageName()});
            }

            manager.pendingRemove.clear();

            // The add batch exists only here, because saveWhiteList has already cleared
            // pendingAdd; adds lost to an exception are not retried.
            for (i = 0; i < apps.size(); i++) {

                AppRecord appRecord = (AppRecord) apps.get(i);
                ContentResolver contentResolver = AppState.getAppContext().getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put("bgWhiteList", 1);

                contentResolver.update(AppsContract.APPS_URI, contentValues, "pkgName=?", new String[]{appRecord.getPackageName()});
            }

            // changed resets only when every update succeeded. After an exception,
            // applyingWhiteList is still cleared so ScanObserver handles changes again.
            manager.applyingWhiteList = false;
            manager.changed = false;

        } catch (Exception e) {
            e.printStackTrace();
            manager.applyingWhiteList = false;
        }
    }
}
