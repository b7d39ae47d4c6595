/*
 * Stores, fetches and deletes UsageCounter rows through the UsageCounterContract content provider,
 * keyed by pkgName. Each public static method takes the lock of the lazily created singleton
 * before it runs its private row method, so calls through this class run one at a time. Inserts
 * write the counters into columns COL1 to COL11, and the query reads them back by cursor position
 * in the same order.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.provider.UsageCounterContract;

public class RecordStore {
    private static final String TAG = RecordStore.class.getSimpleName();

    private final byte[] lock = new byte[0];
    private static volatile RecordStore instance;

    private RecordStore() {
    }

    public static long insertRecord(UsageCounter record) {
        synchronized (RecordStore.getInstance().lock) {
            return RecordStore.getInstance().insertRow(record);
        }
    }

    public static UsageCounter queryRecord(String pkgName) {
        synchronized (RecordStore.getInstance().lock) {
            return RecordStore.getInstance().queryRow(pkgName);
        }
    }

    /**
     * The volatile field, the unlocked null test and a second test under the class monitor
     * together make sure only one instance is built. Threads that arrive after creation skip the
     * monitor.
     */
    private static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }

        return instance;
    }

    public static int deleteRecord(String packageName) {
        synchronized (RecordStore.getInstance().lock) {
            return RecordStore.getInstance().deleteRow(packageName);
        }
    }

    /**
     * Returns 0 both for a null record and when the provider returns no Uri, so callers cannot
     * tell those two cases apart. Otherwise it returns the row id parsed from the returned Uri.
     */
    private long insertRow(UsageCounter record) {
        if (record == null) {
            return 0;
        }

        ContentResolver resolver = AppState.getAppContext().getContentResolver();

        ContentValues cv = new ContentValues();
        cv.put("pkgName", record.getPackageName());
        cv.put("COL1", record.getAllowCount());
        cv.put("COL2", record.getDenyCount());
        cv.put("COL3", record.getAskCount());
        cv.put("COL4", record.getIgnoreCount());
        cv.put("COL5", record.getWarnCount());
        cv.put("COL6", record.getSandboxCount());
        cv.put("COL7", record.getScanCount());
        cv.put("COL8", record.getScore());
        cv.put("COL9", record.getRiskLevel());
        cv.put("COL10", record.getFlags());
        cv.put("COL11", record.getUid());

        Uri uri = resolver.insert(UsageCounterContract.CONTENT_URI, cv);
        return uri == null ? 0 : ContentUris.parseId(uri);
    }

    private UsageCounter queryRow(String packageName) {

        UsageCounter record = null;
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        // Reads assume PROJECTION puts pkgName at index 1 and COL1 through COL11 at indices 2 to
        // 12, matching the insert order. Index 0 is not read.
        Cursor cursor = resolver.query(UsageCounterContract.CONTENT_URI, UsageCounterContract.PROJECTION, "pkgName=?", new String[]{packageName}, null);

        if (cursor != null) {
            try {
                // On a new cursor, moveToNext lands on the first row. The method returns null when
                // nothing matches, and only the first match is used.
                if (cursor.moveToNext()) {
                    record = new UsageCounter();
                    record.setPackageName(cursor.getString(1));
                    record.setAllowCount(cursor.getInt(2));
                    record.setDenyCount(cursor.getInt(3));
                    record.setAskCount(cursor.getInt(4));
                    record.setIgnoreCount(cursor.getInt(5));
                    record.setWarnCount(cursor.getInt(6));
                    record.setSandboxCount(cursor.getInt(7));
                    record.setScanCount(cursor.getInt(8));
                    record.setScore(cursor.getInt(9));
                    record.setRiskLevel(cursor.getInt(10));
                    record.setFlags(cursor.getInt(11));
                    record.setUid(cursor.getInt(12));
                }
            } finally {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * Returns how many rows with that package name were removed, or 0 if none.
     */
    private int deleteRow(String packageName) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        return resolver.delete(UsageCounterContract.CONTENT_URI, "pkgName=?", new String[]{packageName});
    }
}
