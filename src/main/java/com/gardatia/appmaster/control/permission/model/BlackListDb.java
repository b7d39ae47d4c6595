/*
 * Looks up package names in a bundled SQLite blacklist and sensitive list, and copies the
 * sensitive flags into the apps content provider. The constructor calls
 * DbFileUtils.prepareDatabase, which copies the asset database into place when it is missing or
 * older, and stores the outcome in upgraded. syncSensitive does nothing unless that flag is set or
 * the call forces it. Each query method opens the database file by path, runs one query, and
 * closes the cursor and database before it returns. The instance methods that touch the file are
 * synchronized, so these open and close cycles never overlap. Most methods swallow exceptions and
 * return an empty or default result.
 */
package com.gardatia.appmaster.control.permission.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.Md5Util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BlackListDb {
    private static final String TAG = BlackListDb.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance safe, so another thread never sees
     * a half-constructed instance.
     */
    private static volatile BlackListDb instance;
    private final Context context;
    private final String dbPath;
    /**
     * Only initState sets this, at construction. It is true when fresh database files were copied
     * from assets, and it gates syncSensitive.
     */
    private boolean upgraded = false;

    public BlackListDb(Context context) {
        this.context = context;
        this.dbPath = context.getDatabasePath(DbConstants.DB_NAME).getAbsolutePath();
        initState();
    }

    /**
     * Whichever overload runs first picks the context. Later calls to either overload get the same
     * instance and ignore their context.
     */
    public static BlackListDb getInstance() {
        if (instance == null) {
            synchronized (BlackListDb.class) {
                if (instance == null) {
                    instance = new BlackListDb(AppState.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * The context passed here is kept for the singleton's whole lifetime. It is used only if no
     * instance exists yet.
     */
    public static BlackListDb getInstance(Context context) {
        if (instance == null) {
            synchronized (BlackListDb.class) {
                if (instance == null) {
                    instance = new BlackListDb(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the comma-separated list for an SQL IN clause. For example, len 3 gives "?,?,?",
     * whose 5 characters match the len * 2 - 1 capacity.
     */
    private static String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    private void initState() {
        // prepareDatabase returns true only when it copied the asset files over the local
        // database.
        upgraded = DbFileUtils.prepareDatabase(context);
    }

    /**
     * Salts the name with the same prefix and suffix as BlacklistEntry.hashMd5 and reads the first
     * matching black_list row. Returns null when nothing matches or on any error.
     */
    public synchronized BlacklistEntry findEntry(String pkgName) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        BlacklistEntry result = null;

        try {
            String md5 = Md5Util.stringMd5("uu" + pkgName + "safe");
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM black_list WHERE md5=\"");
            builder.append(md5);
            builder.append("\"");
            String sql = builder.toString();

            cursor = database.rawQuery(sql, null);

            if (cursor.moveToNext()) {
                result = new BlacklistEntry();
                result.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                result.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                // type is stored as an integer, and any positive value counts as true.
                result.setType(cursor.getInt(cursor.getColumnIndex("type")) > 0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * 返回命中的软件包名集合
     *
     * @param map 包名 -> code
     */
    public synchronized Set filterBlocked(Map<String, Integer> map) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        // The early return matters because makePlaceholders(0) would throw.
        if (map.isEmpty()) {
            return Collections.EMPTY_SET;
        }

        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                    | SQLiteDatabase.OPEN_READONLY);

            // Rows hold only hashes, so this reverse map turns each matched hash back into the
            // package name it came from.
            Map<String, String> md5PkgMap = new HashMap<>();

            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                String key = BlacklistEntry.hashMd5(entry.getKey());
                md5PkgMap.put(key, entry.getKey());
            }

            StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM black_list WHERE md5 IN (");
            // The size comes from md5PkgMap, not map, so the number of placeholders always equals
            // the number of bound arguments.
            builder.append(makePlaceholders(md5PkgMap.size()));
            builder.append(" )");
            String sql = builder.toString();

            cursor = database.rawQuery(sql, md5PkgMap.keySet().toArray(new String[md5PkgMap.size()]));

            Set result = new HashSet();

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    BlacklistEntry entry = new BlacklistEntry(cursor.getString(cursor.getColumnIndex("md5")),
                            cursor.getInt(cursor.getColumnIndex("code")),
                            cursor.getInt(cursor.getColumnIndex("type")) > 0);

                    //获取这个md5代表的pkgName
                    String pkgName = md5PkgMap.get(entry.getMd5());

                    // A row with type true matches any code. Otherwise the codes must be equal.
                    // For example, with map {a=3}, a row with code 3 keeps a, and a row with code
                    // 5 drops it.
                    if (entry.matchesCode(map.get(pkgName))) {
                        result.add(pkgName);
                    }
                }
            }
            // Returning inside try still runs finally, which closes the cursor and database.
            return result;
        } catch (Exception e) {
        } finally {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
        // Reached only after an exception, so failures look the same as "nothing blocked".
        return Collections.EMPTY_SET;
    }

    /**
     * Sets isSensitive to 1 for installed apps whose unsalted package hash is in sensitive_list,
     * and to 0 for all other apps.
     */
    public synchronized void syncSensitive(boolean forceUpgrade) {
        if (!forceUpgrade && !upgraded) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Set sensitiveEntries = getSensitiveList();
        // An empty sensitive list clears the flag on every row, because a null selection updates
        // the whole table.
        if (sensitiveEntries.size() <= 0) {
            ContentValues cv = new ContentValues();
            cv.put("isSensitive", 0);
            resolver.update(AppsContract.APPS_URI, cv, null, null);
        } else {
            StringBuilder pkgNamesBuilder = new StringBuilder();
            Cursor cursor = resolver.query(AppsContract.APPS_URI, new String[]{"pkgName"},
                    null, null, null);
            // If the provider query returns null, no rows are updated at all.
            if (cursor != null) {
                boolean hasSensitive = false;
                try {
                    while (cursor.moveToNext()) {
                        String pkgName = cursor.getString(0);
                        String md5 = Md5Util.stringMd5(pkgName);
                        // getSensitiveList lowercases the stored hashes, so the computed hash is
                        // lowercased too and hex case can't cause a miss.
                        if (sensitiveEntries.contains(md5.toLowerCase())) {
                            if (hasSensitive) {
                                pkgNamesBuilder.append(",");
                            } else {
                                hasSensitive = true;
                            }
                            // Builds a quoted list such as 'a','b'. The comma goes only before the
                            // second and later names, and the list is inlined into the selection
                            // below.
                            pkgNamesBuilder.append("'").append(pkgName).append("'");
                        }
                    }
                } finally {
                    cursor.close();
                }

                String pkgNames = pkgNamesBuilder.toString();
                if (TextUtils.isEmpty(pkgNames)) {
                    ContentValues cv = new ContentValues();
                    cv.put("isSensitive", 0);
                    resolver.update(AppsContract.APPS_URI, cv, null, null);
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("isSensitive", 1);
                    // Two updates are needed: the first marks the matches, and the second clears
                    // flags left set by an earlier sync.
                    resolver.update(AppsContract.APPS_URI, cv, "pkgName IN (" + pkgNames + ")", null);

                    cv = new ContentValues();
                    cv.put("isSensitive", 0);
                    resolver.update(AppsContract.APPS_URI, cv, "pkgName NOT IN (" + pkgNames + ")", null);
                }
            }
        }
    }

    public synchronized boolean addEntry(BlacklistEntry entry) {
        boolean rtn = false;
        SQLiteDatabase database = null;
        if (entry == null) {
            return rtn;
        }

        try {
            // The entry's md5 field is salted and hashed again here. findEntry hashes its raw
            // argument the same way, so it finds this row only when that field held the plain
            // package name.
            String md5 = Md5Util.stringMd5("uu" + entry.getMd5() + "safe");
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues cv = new ContentValues();
            cv.put("md5", md5);
            cv.put("code", entry.getCode());
            cv.put("type", entry.isType());
            long result = database.insert("black_list", null, cv);
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id counts as
            // success.
            rtn = (result > 0L) ? true : false;
        } catch (Exception e) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return rtn;
    }

    public synchronized boolean refreshDb() {
        // The source is a file in the app's temp directory. copyDatabaseFile writes it over the
        // live database.
        String destPath = DeviceUtils.getAppDataSubDir(context, File.separator + "temp") + File.separator + "btemprl";
        boolean result = DbFileUtils.copyDatabaseFile(destPath, context);
        File file = new File(context.getApplicationInfo().dataDir + File.separator + "databases", DbConstants.VERSION_FILE);
        // The version file is deleted before getVersion runs. readVersionFile then returns -1, so
        // getVersion reads black_list_version from the copied database. If the copy failed, the
        // version comes from the database left in place.
        file.delete();
        DbFileUtils.writeVersionFile(file, getVersion());
        if (result) {
            // A forced sync runs only after a successful copy, so the provider flags follow the
            // new sensitive list.
            syncSensitive(true);
        }
        return result;
    }

    /**
     * Counts sensitive_list rows matching the unsalted hash, which is bound as an argument.
     * Returns false for an empty name, no match or any error.
     */
    public synchronized boolean isSensitive(String pkgName) {
        boolean rtn = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(pkgName)) {
                // Returning inside try still runs finally, which skips the null cursor and
                // database.
                return rtn;
            }

            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String sql = "SELECT COUNT(*) FROM sensitive_list WHERE md5=?";
            cursor = database.rawQuery(sql, new String[]{Md5Util.stringMd5(pkgName)});
            if (cursor == null) {
                return rtn;
            }

            if (!cursor.moveToFirst()) {
                return rtn;
            }

            rtn = cursor.getInt(0) > 0;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }

        }
        return rtn;
    }

    /**
     * The version file wins when it holds a positive number. Otherwise the version is read from
     * black_list_version, and with several rows the last one read wins. Returns -1 when both
     * sources fail.
     */
    public synchronized int getVersion() {
        int version = -1;
        Cursor cursor = null;
        File file = new File(context.getApplicationInfo().dataDir + File.separator + "databases", DbConstants.VERSION_FILE);
        version = DbFileUtils.readVersionFile(file);

        if (version > 0) {
            return version;
        }

        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
            if (!database.isOpen()) {
                return version;
            }
            cursor = database.rawQuery("SELECT version FROM black_list_version", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        version = cursor.getInt(cursor.getColumnIndex("version"));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return version;
    }

    /**
     * Because BlacklistEntry equality uses md5 alone, rows with the same hash collapse into one
     * set element.
     */
    public synchronized Set getAllEntries() {
        Set set = new HashSet();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String sql = "SELECT * FROM black_list";

            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                BlacklistEntry bl = new BlacklistEntry();
                bl.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                bl.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                bl.setType(cursor.getInt(cursor.getColumnIndex("type")) > 0);
                set.add(bl);
            }
        } catch (Exception e) {
            // On an error, the rows collected so far are returned, and finally still closes the
            // cursor and database.
            return set;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }

        }
        return set;
    }

    public synchronized Set getSensitiveList() {
        Cursor cursor = null;
        Set set = new HashSet();

        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            String sql = "SELECT * FROM sensitive_list";
            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 of each row is lowercased so that callers can compare hashes
                    // without regard to case.
                    set.add(cursor.getString(0).toLowerCase());
                }
            }
        } catch (Exception e) {
            return set;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }

        }
        return set;
    }
}
