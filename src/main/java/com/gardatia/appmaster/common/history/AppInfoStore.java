/*
 * Persists AppIcon records as rows of the WashWhiteTaskContract content provider, keyed by the
 * pkgName column, and reads them back into new AppIcon objects. Every public entry point is
 * static. Each one fetches the lazily created singleton and runs the matching private row method
 * while holding that instance's lock, so calls made through this class run one at a time. The
 * writers fill ContentValues from AppIcon getters, and the three readers rebuild AppIcon from
 * fixed cursor indices the same way, so a change to the column mapping has to be made in all of
 * them together.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.provider.RowCounter;
import com.gardatia.appmaster.provider.WashWhiteTaskContract;

import java.util.ArrayList;
import java.util.List;

public class AppInfoStore {
    private static final String TAG = AppInfoStore.class.getSimpleName();
    private static final Uri SMART_CONTENT_URI = WashWhiteTaskContract.CONTENT_URI;

    /**
     * Monitor taken by every static entry point. The constructor is private and getInstance builds
     * at most one object, so this single array serializes every provider call made through this
     * class.
     */
    private final byte[] lock = new byte[0];
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile AppInfoStore instance;

    /**
     * The context argument is not kept; each method fetches AppState.getAppContext() when it needs
     * a resolver.
     */
    private AppInfoStore(Context context) {
    }

    /**
     * The unlocked null test skips the class monitor once the instance exists. The second test
     * inside the monitor stops two threads that both passed the first test from each building an
     * instance.
     */
    private static AppInfoStore getInstance() {
        if (instance == null) {
            synchronized (AppInfoStore.class) {
                if (instance == null) {
                    instance = new AppInfoStore(AppState.getAppContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns true when at least one row with the record's package name was changed. False means
     * no such row existed, and nothing is inserted in that case.
     */
    public static boolean updateApp(AppIcon record) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().updateRow(record);
        }
    }

    public static boolean updateStep(String packageName,int step) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().updateStepRow(packageName,step);
        }
    }

    public static int deleteApp(String packageName) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().deleteRow(packageName);
        }
    }
    public static int deleteAllSteps(int item30) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().deleteAllStepRows(item30);
        }
    }

    private int deleteAllStepRows(int item30) {
        return RowCounter.countRows(AppState.getAppContext(),WashWhiteTaskContract.CONTENT_URI,null,null);

    }

    public static long insertApp(AppIcon record) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().insertRow(record);
        }
    }

    public static AppIcon queryApp(String pkgName) {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().queryRowByPkg(pkgName);
        }
    }

    // The stored column value is ignored; the type is always 11.
    public static int parseType(String colType){

        return 11;
    }

    public static AppIcon queryFirstApp() {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().queryFirstRow();
        }
    }

    public static List listApps() {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().queryAllRows();
        }
    }

    /**
     * Counts rows with a COUNT(*) projection while holding the shared lock.
     */
    public static int countApps() {
        synchronized (AppInfoStore.getInstance().lock) {
            AppInfoStore.getInstance();
            return countRows();
        }
    }

    public static int clearApps() {
        synchronized (AppInfoStore.getInstance().lock) {
            return AppInfoStore.getInstance().deleteAllRows();
        }
    }

    private boolean updateStepRow(String packageName,int step) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("step",step);

        // String.valueOf turns a null packageName into the text "null", so the selection then
        // matches only rows stored with that literal name, not rows whose pkgName is NULL.
        int count = resolver.update(SMART_CONTENT_URI, cv,  "pkgName = ?", new String[]{String.valueOf(packageName)});
        return count > 0;
    }

    /**
     * Rewrites every mapped column of the row that matches the record's package name, pkgName
     * included. Unlike insertRow it leaves excess1 untouched, and readers pass that column to
     * parseType, which ignores it.
     */
    private boolean updateRow(AppIcon record) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("pkgName", record.getPackageName());
        cv.put("label", record.getLabel());
        cv.put("iconId", record.getResourceId());
        // Column names differ from the getters: status holds the sort order, step the kind and
        // uuid the icon path. The readers map them back the same way.
        cv.put("status", record.getSortOrder());
        cv.put("step", record.getKind());
        cv.put("uuid", record.getIconPath());
        cv.put("appIconBitmap", record.iconToBytes());
        cv.put("apkPath", record.getApkPath());
        cv.put("versionCode", record.getVersionCode());


        int count = resolver.update(SMART_CONTENT_URI, cv,  "pkgName = ?", new String[]{String.valueOf(record.getPackageName())});
        return count > 0;
    }

    private int deleteRow(String packageName) {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        // Returns the number of rows removed, or 0 when no row has that package name.
        return resolver.delete(SMART_CONTENT_URI, "pkgName = ?", new String[]{String.valueOf(packageName)});
    }

    /**
     * Returns 0 for a null record and -1 when the provider returns no Uri. Otherwise it returns
     * the id parsed from the last path segment of the returned Uri, so a Uri ending in /42 gives
     * 42.
     */
    private long insertRow(AppIcon record) {
        if (record == null) {
            return 0;
        }

        ContentResolver resolver = AppState.getAppContext().getContentResolver();

        ContentValues cv = new ContentValues();

        cv.put("pkgName", record.getPackageName());
        cv.put("label", record.getLabel());
        cv.put("iconId", record.getResourceId());
        cv.put("status", record.getSortOrder());
        cv.put("step", record.getKind());
        cv.put("uuid", record.getIconPath());
        cv.put("appIconBitmap", record.iconToBytes());
        cv.put("apkPath", record.getApkPath());
        // excess1 stores the action name derived from the record's type. On read it goes through
        // parseType, which returns 11 whatever the column holds.
        cv.put("excess1",  AppConstants.getActionName(record.getType()));
        cv.put("versionCode", record.getVersionCode());
        Uri uri = resolver.insert(SMART_CONTENT_URI, cv);
        return uri == null ? -1 : ContentUris.parseId(uri);

    }

    /**
     * Returns null when the cursor is null or no row matches. If several rows share one package,
     * only the first row returned is used.
     */
    private AppIcon queryRowByPkg(String pkgName) {
        AppIcon record = null;
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        // The cursor indices below follow the order of WashWhiteTaskContract.PROJECTION, so
        // reordering that array shifts every field read here; each column is read back into the
        // field it was written from (step = kind, apkPath, versionCode).
        Cursor cursor = resolver.query(SMART_CONTENT_URI, WashWhiteTaskContract.PROJECTION, "pkgName=?", new String[]{pkgName}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    record = new AppIcon();
                    record.setKind(cursor.getInt(5));
                    record.setPackageName(cursor.getString(1));
                    record.setTitle(cursor.getString(2));
                    record.setResourceId(cursor.getInt(3));
                    record.setSortOrder(cursor.getInt(4));
                    record.setIconPath(cursor.getString(6));
                    record.decodeIcon(cursor.getBlob(7));
                    record.setApkPath(cursor.getString(8));
                    record.setType(parseType(cursor.getString(9)));
                    record.setVersionCode(cursor.getInt(10));
                }
            } finally {
                cursor.close();
            }
        }

        return record;
    }

    private AppIcon queryFirstRow() {
        AppIcon record = null;
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        // The sort string "_id ASC LIMIT 1" selects the row with the smallest _id. An empty table
        // gives null.
        Cursor cursor = resolver.query(SMART_CONTENT_URI, WashWhiteTaskContract.PROJECTION, null, null, "_id ASC LIMIT 1");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    record = new AppIcon();
                    record.setKind(cursor.getInt(5));
                    record.setPackageName(cursor.getString(1));
                    record.setTitle(cursor.getString(2));
                    record.setResourceId(cursor.getInt(3));
                    record.setSortOrder(cursor.getInt(4));
                    record.setIconPath(cursor.getString(6));
                    record.decodeIcon(cursor.getBlob(7));
                    record.setApkPath(cursor.getString(8));
                    record.setType(parseType(cursor.getString(9)));
                    record.setVersionCode(cursor.getInt(10));
                }
            } finally {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * Never returns null: a null cursor or an empty table yields an empty list. Rows come in
     * ascending _id order, and the raw list holds only AppIcon objects.
     */
    private List queryAllRows() {
        List items = new ArrayList();
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(SMART_CONTENT_URI, WashWhiteTaskContract.PROJECTION, null, null, "_id ASC");

        if (cursor != null) {
            try {
                // A new cursor starts before the first row, so moveToNext visits every row,
                // starting with the first.
                while (cursor.moveToNext()) {
                    AppIcon record = new AppIcon();
                    record.setKind(cursor.getInt(5));
                    record.setPackageName(cursor.getString(1));
                    record.setTitle(cursor.getString(2));
                    record.setResourceId(cursor.getInt(3));
                    record.setSortOrder(cursor.getInt(4));
                    record.setIconPath(cursor.getString(6));
                    record.decodeIcon(cursor.getBlob(7));
                    record.setApkPath(cursor.getString(8));
                    record.setType(parseType(cursor.getString(9)));
                    record.setVersionCode(cursor.getInt(10));
                    items.add(record);
                }
            } finally {
                cursor.close();
            }
        }

        return items;
    }

    private static int countRows() {
        int count = 0;
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(SMART_CONTENT_URI, new String[]{"COUNT(*)"}, null, null, null);

        // The count stays 0 when the cursor is null or has no row.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();
        }

        return count;
    }

    private int deleteAllRows() {
        ContentResolver resolver = AppState.getAppContext().getContentResolver();
        // A null selection matches every row, so this empties the table and returns how many rows
        // were removed.
        return resolver.delete(SMART_CONTENT_URI, null, null);
    }

}
