/*
 * Writes and deletes rows of the no-warn configuration table through the app's ContentResolver at
 * NoWarnConfigContract.CONTENT_URI. Each public static method fetches a lazily built singleton and
 * holds its private lock while the matching private method runs, so calls made through this class
 * never overlap within the process. A NamedRange supplies the stored columns, and callers get back
 * either a row id or a deleted-row count.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.NamedRange;
import com.gardatia.appmaster.provider.NoWarnConfigContract;

public class LogStore {
    private static final String TAG = LogStore.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile LogStore instance = null;

    private LogStore() {

    }

    public static int clearAll() {
        synchronized (getInstance().lock) {
            return getInstance().deleteAllRecords();
        }
    }

    public static int removeEntry(String packageName, int permissionType) {
        synchronized (getInstance().lock) {
            return getInstance().deleteByPackageAndType(packageName, permissionType);
        }
    }

    public static long addRecord(NamedRange noWarnConfig) {
        synchronized (getInstance().lock) {
            return getInstance().insertRecord(noWarnConfig);
        }
    }

    /**
     * Zero-length array used only as a monitor by the three static wrappers.
     */
    private byte[] lock = new byte[0];

    private int deleteByPackageAndType(String packageName, int permissionType) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        String where = "pkgName=? and type=?";
        String[] args = new String[]{packageName, String.valueOf(permissionType)};
        return resolver.delete(NoWarnConfigContract.CONTENT_URI, where, args);
    }

    /**
     * Maps name to pkgName, min to type, max to action and step to actionType, then returns the id
     * parsed from the URI the provider hands back; a null record writes nothing and yields 0.
     */
    private long insertRecord(NamedRange record) {
        if (record == null)
            return 0;

        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("pkgName", record.getName());
        values.put("type", record.getMin());
        values.put("action", record.getMax());
        values.put("actionType", record.getStep());
        Uri uri = resolver.insert(NoWarnConfigContract.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    private static LogStore getInstance() {
        if (instance == null) {
            synchronized (LogStore.class) {
                if (instance == null) {
                    instance = new LogStore();
                }
            }
        }
        return instance;
    }

    private int deleteAllRecords() {
        return AppState.getAppContext().getContentResolver().delete(NoWarnConfigContract.CONTENT_URI, null, null);
    }
}
