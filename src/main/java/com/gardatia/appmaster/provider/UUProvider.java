/*
 * Serves one SQLite database of per-app permission records (permissionConfig), typed config rows
 * (configs) and several side tables and views through content URIs, and also holds the CREATE
 * statements and column migrations, which take an SQLiteDatabase directly and do not go through
 * the URI methods. A UriMatcher turns each URI into a code whose thousands part picks the table in
 * tableNames. Inserts for apps and configs are upserts keyed by package name, or by appId,
 * configItemType and int1. Type-1 config changes made through the configs URI are also written
 * into the app's data blob. Writes notify either the request URI or, for app and config URIs,
 * RowCounter.BASE_URI, and applyBatch runs a whole batch inside one transaction.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.core.GlobalInfo;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.Md5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UUProvider extends ContentProvider {

    private static final String TAG = UUProvider.class.getSimpleName();

    /**
     * Expands to ",excess1 TEXT, excess2 TEXT, excess3 TEXT". The leading comma means it must be
     * spliced in right after another column definition.
     */
    private static final String extraColumnsSql = String.format(",%s TEXT, %s TEXT, %s TEXT", "excess1", "excess2", "excess3");

    /**
     * Uses IF NOT EXISTS, so calling it when permissionConfig already exists leaves that table and
     * its columns as they are.
     */
    static void createPermissionConfigTable(SQLiteDatabase db) {
        db.execSQL(permissionConfigTableSql());
    }

    /**
     * Each configs row belongs to one app through appId, and its configItemType decides which
     * numbered int, real and text columns carry meaning. migrateLegacyPermissionData shows types 1
     * to 4: type 1 holds a permission code in int1 and its state in int2, and type 3 holds
     * latitude and longitude in real1 and real2. There is no IF NOT EXISTS, so this throws if the
     * table exists.
     */
    static void createConfigsTable(SQLiteDatabase db) {
        String cmd = "CREATE TABLE configs (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "configItemType INTEGER, "
                + "appId INTEGER, "
                + "int1 INTEGER, "
                + "int2 INTEGER, "
                + "int3 INTEGER, "
                + "int4 INTEGER, "
                + "int5 INTEGER, "
                + "real1 REAL, "
                + "real2 REAL, "
                + "real3 REAL, "
                + "real4 REAL, "
                + "real5 REAL, "
                + "text1 TEXT, "
                + "text2 TEXT, "
                + "text3 TEXT, "
                + "text4 TEXT, "
                + "text5 TEXT, "
                + "int6 INTEGER, "
                + "int7 INTEGER, "
                + "text6 TEXT);";

        db.execSQL(cmd);
    }

    /**
     * Same layout as createConfigsTable without int6, int7 and text6. addConfigsV2Columns adds
     * exactly those three, so this table plus that call matches the current layout.
     */
    static void createConfigsTableLegacy(SQLiteDatabase db) {
        String cmd = "CREATE TABLE configs (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "configItemType INTEGER, "
                + "appId INTEGER, "
                + "int1 INTEGER, "
                + "int2 INTEGER, "
                + "int3 INTEGER, "
                + "int4 INTEGER, "
                + "int5 INTEGER, "
                + "real1 REAL, "
                + "real2 REAL, "
                + "real3 REAL, "
                + "real4 REAL, "
                + "real5 REAL, "
                + "text1 TEXT, "
                + "text2 TEXT, "
                + "text3 TEXT, "
                + "text4 TEXT, "
                + "text5 TEXT);";

        db.execSQL(cmd);
    }

    /**
     * One row per ordered pair of permissionConfig ids. The UNIQUE constraint makes a second
     * insert of the same (appId1, appId2) pair fail, and control starts at the Notify state's
     * value. SQLite checks the references clauses only when foreign key enforcement is switched on
     * for the connection.
     */
    static void createWakeProcessConfigTable(SQLiteDatabase db) {
        String cmd = "CREATE TABLE wake_process_config("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId1 INTEGER not null references permissionConfig(_id), "
                + "appId2 INTEGER not null references permissionConfig(_id), "
                + "type INTEGER DEFAULT 0, "
                + "count1 INTEGER DEFAULT 0, "
                + "control INTEGER DEFAULT " + PermissionState.Notify.getValue() + ", "
                + "CONSTRAINT wake_ProcessId UNIQUE (appId1,appId2));";
        db.execSQL(cmd);
    }

    /**
     * Issues the same statement as createWakeProcessConfigTable, so a schema change to one needs
     * the same change in the other.
     */
    static void createWakeProcessConfigTableCopy(SQLiteDatabase db) {
        String cmd = "CREATE TABLE wake_process_config("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId1 INTEGER not null references permissionConfig(_id), "
                + "appId2 INTEGER not null references permissionConfig(_id), "
                + "type INTEGER DEFAULT 0, "
                + "count1 INTEGER DEFAULT 0, "
                + "control INTEGER DEFAULT " + PermissionState.Notify.getValue() + ", "
                + "CONSTRAINT wake_ProcessId UNIQUE (appId1,appId2));";
        db.execSQL(cmd);
    }

    /**
     * Each row records a memory figure and a time against a permissionConfig id. The appId index
     * supports filtering history by app.
     */
    static void createBoostSaveHistoryTable(SQLiteDatabase db) {
        String cmd = "CREATE TABLE boost_save_history("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId INTEGER not null references permissionConfig(_id), "
                + "memory INTEGER DEFAULT 0, "
                + "time INTEGER DEFAULT 0);";
        db.execSQL(cmd);
        db.execSQL("CREATE INDEX boost_appindex ON boost_save_history(appId)");
    }

    /**
     * Issues the same two statements as createBoostSaveHistoryTable.
     */
    static void createBoostSaveHistoryTableCopy(SQLiteDatabase db) {
        String cmd = "CREATE TABLE boost_save_history("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId INTEGER not null references permissionConfig(_id), "
                + "memory INTEGER DEFAULT 0, "
                + "time INTEGER DEFAULT 0);";
        db.execSQL(cmd);
        db.execSQL("CREATE INDEX boost_appindex ON boost_save_history(appId)");
    }

    /**
     * Rows describe named locations by coordinates plus cell and Wi-Fi fields. lat and lon default
     * to AppConstants values and bsid defaults to -1, while the other numeric fields default to 0.
     */
    static void createCustomLocationTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE custom_location("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT,"
                + "lat REAL DEFAULT " + AppConstants.SIZE_SMALL + ","
                + "lon REAL DEFAULT " +  AppConstants.SIZE_LARGE + ","
                + "cid INTEGER DEFAULT 0,"
                + "area INTEGER DEFAULT 0,"
                + "mcc INTEGER DEFAULT 0,"
                + "mnc INTEGER DEFAULT 0,"
                + "sid INTEGER DEFAULT 0,"
                + "bsid INTEGER DEFAULT -1,"
                + "nid INTEGER DEFAULT 0,"
                + "bssid TEXT,"
                + "rssi INTEGER DEFAULT 0"
                + ");";
        db.execSQL(sql);
    }

    /**
     * Issues the same statement as createCustomLocationTable.
     */
    static void createCustomLocationTableCopy(SQLiteDatabase db) {
        String sql = "CREATE TABLE custom_location("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT,"
                + "lat REAL DEFAULT " + AppConstants.SIZE_SMALL + ","
                + "lon REAL DEFAULT " +  AppConstants.SIZE_LARGE + ","
                + "cid INTEGER DEFAULT 0,"
                + "area INTEGER DEFAULT 0,"
                + "mcc INTEGER DEFAULT 0,"
                + "mnc INTEGER DEFAULT 0,"
                + "sid INTEGER DEFAULT 0,"
                + "bsid INTEGER DEFAULT -1,"
                + "nid INTEGER DEFAULT 0,"
                + "bssid TEXT,"
                + "rssi INTEGER DEFAULT 0"
                + ");";
        db.execSQL(sql);
    }

    /**
     * The LEFT JOIN keeps every configs row, so a config whose appId matches no permissionConfig
     * row still appears with null app columns. query accepts its code 3000, while insert, update
     * and delete have no case for it.
     */
    static void createViewConfigAppView(SQLiteDatabase db) {
        String cmd = "CREATE VIEW IF NOT EXISTS view_config_app AS "
                + " SELECT * FROM "
                + "configs b "
                + "LEFT JOIN "
                + "permissionConfig a "
                + "ON a._id=b.appId;";
        db.execSQL(cmd);
    }

    /**
     * Issues the same statement as createViewConfigAppView; IF NOT EXISTS makes a second call a
     * no-op.
     */
    static void createViewConfigAppViewCopy(SQLiteDatabase db) {
        String cmd = "CREATE VIEW IF NOT EXISTS view_config_app AS "
                + " SELECT * FROM "
                + "configs b "
                + "LEFT JOIN "
                + "permissionConfig a "
                + "ON a._id=b.appId;";
        db.execSQL(cmd);
    }

    /**
     * The inner query first attaches permissionRecommend's COL1 to COL11 to each app by package
     * name. The outer LEFT JOIN then hangs that combined row on each configs row by appId, so an
     * app with no recommendation row gets null COL values.
     */
    static void createViewConfigAppRecommendView(SQLiteDatabase db) {
        String cmd = "CREATE VIEW IF NOT EXISTS view_config_app_recommend AS "
                + " SELECT * FROM "
                + "configs b "
                + "LEFT JOIN "
                + "(select c.*,d.pkgName,d.COL1,d.COL2,d.COL3,d.COL4,d.COL5,d.COL6,d.COL7,d.COL8,d.COL9,d.COL10,d.COL11 from permissionConfig c left join permissionRecommend d on c.pkgName=d.pkgName) a "
                + "ON a._id=b.appId;";
        db.execSQL(cmd);
    }

    /**
     * Issues the same statement as createViewConfigAppRecommendView.
     */
    static void createViewConfigAppRecommendViewCopy(SQLiteDatabase db) {
        String cmd = "CREATE VIEW IF NOT EXISTS view_config_app_recommend AS "
                + " SELECT * FROM "
                + "configs b "
                + "LEFT JOIN "
                + "(select c.*,d.pkgName,d.COL1,d.COL2,d.COL3,d.COL4,d.COL5,d.COL6,d.COL7,d.COL8,d.COL9,d.COL10,d.COL11 from permissionConfig c left join permissionRecommend d on c.pkgName=d.pkgName) a "
                + "ON a._id=b.appId;";
        db.execSQL(cmd);
    }

    /**
     * The pkgName index matches the pkgName=? lookup in upsertPermissionConfig and the recommend
     * view's join. The label index uses Android's LOCALIZED collation, so label order follows the
     * device locale. IF NOT EXISTS lets these run again without error.
     */
    static void createPermissionConfigIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS permissionConfig_pkg_index ON permissionConfig (pkgName);");

        db.execSQL("CREATE INDEX IF NOT EXISTS app_label_index ON permissionConfig (label COLLATE LOCALIZED);");

        createAppUidIndex(db);
    }

    static void createAppUidIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS app_uid_index ON permissionConfig (uid);");
    }

    /**
     * Adds isSensitive and fills it from a set of MD5 digests: each pkgName is hashed, lowercased
     * and looked up in BlackListDb's sensitive set, then matches get 1 and other rows 0. Reads the
     * context field, so onCreate must have run, and ALTER TABLE throws if the column already
     * exists.
     */
    final void upgradeSensitiveColumn(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "permissionConfig", "isSensitive"));

        Set<String> sensitives = BlackListDb.getInstance(context).getSensitiveList();
        Logger.error("Upgrade", "sensitives: " + sensitives.size());
        Cursor cursor = db.rawQuery("select pkgName from permissionConfig", null);
        List<String> res = new ArrayList<String>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pkg = cursor.getString(0);
                    String md5 = Md5Util.stringMd5(pkg);
                    Logger.error("Upgrade", "pkgMD5: " + md5);
                    // Only lowercase hex digests in the set can match, because contains compares
                    // strings exactly.
                    if (sensitives.contains(md5.toLowerCase())) {
                        res.add(pkg);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Builds the quoted, comma-separated list for the IN clauses; matches a.b and c.d give
        // 'a.b','c.d'.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < res.size(); i++) {
            if (!first) {
                sb.append(",");
            } else {
                first = false;
            }
            sb.append("'").append(res.get(i)).append("'");
        }
        Logger.error("Upgrade", "sb: " + sb.toString());

        // With no matches the IN list would be empty, so every row is reset to 0 instead.
        if (sb.length() <= 0) {
            db.execSQL("update permissionConfig set isSensitive=0");
            return;
        }

        // Both updates use the same list, so every row with a non-null pkgName ends with 0 or 1.
        // For a NULL pkgName both IN tests yield NULL, and that row is left unset.
        db.execSQL("update permissionConfig set isSensitive=0 where pkgName not in (" + sb.toString() + ")");
        db.execSQL("update permissionConfig set isSensitive=1 where pkgName in (" + sb.toString() + ")");
    }

    /**
     * Adds five INTEGER columns and turns the 'true' text flags in excess1 to excess3 into 1 or 0.
     * For each row with a positive _id it then fills uid and permCount and expands the data and
     * gdata blobs into configs rows of types 1 to 4. Needs the context field, so onCreate must
     * have run first.
     */
    final void migrateLegacyPermissionData(SQLiteDatabase db) {
        String[] cols = {
                "uid",
                "ignored",
                "configured",
                "purgeSupported",
                "permCount"
        };

        for (int i = 0; i < cols.length; i++) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                    "permissionConfig", cols[i]));
        }

        // Any value other than the exact text 'true', including NULL or 'TRUE', gives 0, because
        // the CASE test is a plain equality.
        db.execSQL(String.format("update %s set %s = case when %s='true' then 1 else 0 end",
                "permissionConfig", "ignored", "excess1"));
        db.execSQL(String.format("update %s set %s = case when %s='true' then 1 else 0 end",
                "permissionConfig", "configured", "excess2"));
        db.execSQL(String.format("update %s set %s = case when %s='true' then 1 else 0 end",
                "permissionConfig", "purgeSupported", "excess3"));

        String sql = String.format("select %s, %s, %s, %s from %s", "_id",
                "pkgName", "data",
                "gdata", "permissionConfig");

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String pkg = cursor.getString(cursor.getColumnIndexOrThrow("pkgName"));

                    byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
                    byte[] gdata = cursor.getBlob(cursor.getColumnIndexOrThrow("gdata"));

                    if (id > 0) {
                        PackageManager pm = context.getPackageManager();
                        // uid stays 0 when the lookup throws, for example for a package that is no
                        // longer installed.
                        int uid = 0;
                        try {
                            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                            uid = ai.uid;
                        } catch (Exception ex) {
                        }

                        ArrayList<PermissionInfo2> permList = new ArrayList<PermissionInfo2>();
                        // Fills permList from the data blob. Its entries give both permCount and
                        // the type-1 configs rows below.
                        PermissionMapper.readPermissionStates(data, permList);

                        // pkgName, data and gdata are written back as read; only uid and permCount
                        // carry new values.
                        ContentValues cv = new ContentValues();
                        cv.put("pkgName", pkg);
                        cv.put("data", data);
                        cv.put("gdata", gdata);
                        cv.put("uid", uid);
                        cv.put("permCount", AppRecord.sizeOf(permList));

                        db.update("permissionConfig", cv, "_id=" + id, null);

                        // One type-1 row per decoded permission: int1 holds the permission code
                        // and int2 its control state. upsertConfig uses the same shape when it
                        // writes into the blob.
                        for (PermissionInfo2 pi : permList) {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("appId", id);
                            cv1.put("configItemType", 1);
                            cv1.put("int1", pi.permission.getCode());
                            cv1.put("int2", pi.control.getValue());

                            db.insert("configs", null, cv1);
                        }

                        // gdata is decoded once and split into three rows: type 2 carries the
                        // trust level, type 3 the coordinates and cell fields, type 4 the device
                        // name and manufacturer.
                        GlobalInfo gi = new GlobalInfo();
                        gi.fromBytes(gdata);

                        ContentValues cv2 = new ContentValues();
                        cv2.put("appId", id);
                        cv2.put("configItemType", 2);
                        cv2.put("int1", gi.getTrustLevel());

                        db.insert("configs", null, cv2);

                        ContentValues cv3 = new ContentValues();
                        cv3.put("appId", id);
                        cv3.put("configItemType", 3);
                        cv3.put("real1", gi.getLatitude());
                        cv3.put("real2", gi.getLongitude());

                        cv3.put("int1", gi.getCid());
                        cv3.put("int2", gi.getAreaCode());
                        cv3.put("int3", gi.getMcc());
                        cv3.put("int4", gi.getMnc());

                        db.insert("configs", null, cv3);

                        ContentValues cv4 = new ContentValues();
                        cv4.put("appId", id);
                        cv4.put("configItemType", 4);

                        cv4.put("text1", gi.getDeviceName());
                        cv4.put("text2", gi.getManufacturer());

                        db.insert("configs", null, cv4);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    // Indexed by (uri code / 1000) - 1
    private static final String[] tableNames = {
            "permissionConfig",
            "configs",
            "view_config_app",
            "WashWhiteTask",
            "notShowWarnConfig",
            "remeberSelection",
            "permissionRecommend",
            "searchHistory",
            "wake_process_config",
            "view_config_app_recommend",
            "boost_save_history",
            "custom_location"
    };

    /**
     * Each code shares its thousands part with its table in tableNames. So apps_snoop (1001)
     * resolves to permissionConfig and configs/bulk (2002) to configs through toTableIndex.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "apps", 1000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "configs", 2000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "configs/bulk", 2002);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "config_app", 3000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "wash_white_task", 4000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "remember", 6000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "recommend", 7000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "no_warn_config", 5000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "search_history", 8000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "config_app_recommend", 10000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "wake_process_config", 9000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "boost_save_history", 11000);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "apps_snoop", 1001);
        uriMatcher.addURI("com.gardatia.appmaster.uuprovider", "custom_loc", 12000);
    }

    /**
     * Order matters: updateConfigs reads appId at index 0, configItemType at 1 and int1 at 2.
     */
    static final String[] configColumns = { "appId", "configItemType", "int1" };

    /**
     * Handlers for configItemType 2 to 5. getConfigHandler creates each on first use, and every
     * instance of this provider class then shares it. Type 1 has no handler because it is written
     * into the data blob directly.
     */
    private static ByteRowApplier byteConfigHandler = null;
    private static TextFieldUpdater textConfigHandler = null;
    private static StatsRowApplier realConfigHandler = null;
    private static PermissionRowApplier whiteListConfigHandler = null;

    /**
     * Set in onCreate. upgradeSensitiveColumn and migrateLegacyPermissionData read it, so they
     * need onCreate to have run.
     */
    private Context context;
    private PermissionDbHelper dbHelper;
    /**
     * writeLock serializes applyBatch calls. permissionLock and configLock make the
     * look-up-then-write in upsertPermissionConfig and upsertConfig atomic against other callers
     * of the same method on this instance.
     */
    private Object writeLock = new Object();
    private byte[] permissionLock = new byte[0];
    private byte[] configLock = new byte[0];

    /**
     * Integer division drops the low digits: 1001 gives 0 (permissionConfig), 2002 gives 1
     * (configs), 12000 gives 11 (custom_location).
     */
    private int toTableIndex(int code) {
        return (code / 1000) - 1;
    }

    /**
     * The base class sends each operation to this provider's insert, update or delete, and all of
     * them run inside one transaction on the writable database. If any operation throws,
     * endTransaction runs without setTransactionSuccessful, so the transaction is not committed.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        synchronized (writeLock) {
            ContentProviderResult[] results = null;
            db.beginTransaction();
            try {
                results = super.applyBatch(operations);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return results;
        }
    }

    /**
     * On the configs URI, updateConfigs runs first with null values. Each type-1 row about to go
     * resets its byte in the app's data blob to the Unsupport state, and other types get their
     * handler called. It must come before the delete, because it reads the rows the delete
     * removes.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int type = uriMatcher.match(uri);
        int numDeleted = 0;
        switch (type) {
            case 1000:
            case 2000:
            case 4000:
            case 5000:
            case 6000:
            case 7000:
            case 8000:
            case 9000:
            case 11000:
            case 12000:
            {
                if (type == 2000) {
                    updateConfigs(null, selection, selectionArgs, db);
                }
                int key = toTableIndex(type);
                numDeleted = db.delete(tableNames[key], selection, selectionArgs);
                break;
            }
        }
        // App and config changes are announced on RowCounter.BASE_URI instead of the request URI;
        // every other code, including an unmatched one, notifies the URI given.
        ContentResolver cr = getContext().getContentResolver();
        if (type != 1000 && type != 2000) {
            cr.notifyChange(uri, null);
        } else {
            cr.notifyChange(RowCounter.BASE_URI, null);
        }
        return numDeleted;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * apps and configs go through upserts that reuse an existing row, so repeated inserts of one
     * package or one config key return the same row id. The other tables get plain inserts.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int type = uriMatcher.match(uri);
        int key = toTableIndex(type);
        long rowId = 0;
        switch (type) {
            case 1000:
                rowId = upsertPermissionConfig(db, initialValues);
                break;
            case 2000:
                rowId = upsertConfig(db, initialValues);
                break;
            case 4000:
            case 5000:
            case 6000:
            case 7000:
            case 8000:
            case 9000:
            case 11000:
            case 12000:
                rowId = db.insert(tableNames[key], null, initialValues);
                break;
        }
        // db.insert reports failure as -1, so a failed insert returns null and sends no
        // notification.
        if (rowId >= 0) {
            ContentResolver cr = getContext().getContentResolver();
            if (type != 1000 && type != 2000) {
                cr.notifyChange(uri, null);
            } else {
                cr.notifyChange(RowCounter.BASE_URI, null);
            }
            return ContentUris.withAppendedId(uri, rowId);
        }
        return null;
    }

    /**
     * Every CRUD method uses dbHelper, so they all rely on onCreate having run first.
     */
    @Override
    public boolean onCreate() {
        context = getContext();
        dbHelper = new PermissionDbHelper(this, getContext());
        return true;
    }

    /**
     * Reads any mapped table or view, including both views, and passes the caller's projection,
     * selection and order straight to SQLite. An unknown URI returns null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int type = uriMatcher.match(uri);
        Cursor cursor = null;
        switch (type) {
            case 1000:
            case 2000:
            case 3000:
            case 4000:
            case 5000:
            case 6000:
            case 7000:
            case 8000:
            case 9000:
            case 10000:
            case 11000:
            case 12000: {
                int key = toTableIndex(type);
                cursor = db.query(tableNames[key], projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            }
        }
        // The cursor watches the request URI, so observers of it hear about notifyChange calls on
        // that URI.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * On the configs URI, updateConfigs first pushes values into the per-app side data, then the
     * matching configs rows are updated. Any matched type-1 row needs int2 in values, or
     * updateConfigs throws IllegalArgumentException before the configs update runs.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int type = uriMatcher.match(uri);
        int numUpdated = 0;
        switch (type) {
            case 1000:
            case 2000:
            case 4000:
            case 5000:
            case 6000:
            case 7000:
            case 8000:
            case 9000:
            case 11000:
            case 12000:
            {
                if (type == 2000) {
                    updateConfigs(values, selection, selectionArgs, db);
                }
                int key = toTableIndex(type);
                numUpdated = db.update(tableNames[key], values, selection, selectionArgs);
                break;
            }
            // apps_snoop merges a data blob into the permissionConfig row whose _id is
            // selectionArgs[0]. The selection string is not used, and numUpdated stays 0 even when
            // the row changes.
            case 1001: {
                if (selectionArgs != null && selectionArgs.length > 0) mergePermissionData(db, values, selectionArgs[0]);
                break;
            }
        }

        ContentResolver cr = getContext().getContentResolver();
        if (type != 1000 && type != 2000
                && type != 1001) {
            cr.notifyChange(uri, null);
        } else {
            cr.notifyChange(RowCounter.BASE_URI, null);
        }
        return numUpdated;
    }

    /**
     * Finds the row by pkgName and updates it with all of cv, or inserts a new row when none
     * matches. Returns the existing _id on update, the new id on insert, or -1 if the insert
     * fails. A null pkgName makes the query throw, because Android rejects null selection
     * arguments.
     */
    private long upsertPermissionConfig(SQLiteDatabase db, ContentValues cv) {
        synchronized (permissionLock) {
            long rowId = 0;
            String pkgName = cv.getAsString("pkgName");
            Cursor c = db.query("permissionConfig",
                    new String[] { "_id" },
                    "pkgName=?",
                    new String[] { pkgName }, null, null, null);

            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        rowId = c.getLong(0);
                    }
                } finally {
                    c.close();
                }
            }

            // rowId 0 means no match, since AUTOINCREMENT ids start at 1.
            if (rowId == 0) {
                rowId = db.insert("permissionConfig", null, cv);
            } else {
                Logger.logErrorMessage(TAG, "u:" + pkgName);
                db.update("permissionConfig", cv,
                        "_id=?",
                        new String[] { Long.toString(rowId) });
            }

            return rowId;
        }
    }

    /**
     * Reads every configs row that matches the caller's selection, passed in as table with its
     * arguments in tableItems. A type-1 row writes the new state, int2 from values or Unsupport
     * when values is null, into blob byte int1 of its app. For example, row (appId 7, type 1, int1
     * 3) with int2=2 sets byte 3 of app 7's blob to 2. Other types go to their handler with false
     * as the second argument.
     */
    private void updateConfigs(ContentValues values, String table, String[] tableItems,
                               SQLiteDatabase db) {
        Cursor c = db.query("configs", configColumns, table, tableItems,
                null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    int configItemType = c.getInt(1);
                    long appId = c.getLong(0);
                    if (configItemType == 1) {
                        int mask = c.getInt(2);
                        int v;
                        if (values != null) {
                            Integer val = values.getAsInteger("int2");
                            if (val == null) {
                                // Thrown at the first matched type-1 row when values lack int2;
                                // blob writes already made for earlier rows are kept.
                                throw new IllegalArgumentException("p c n");
                            }
                            v = val.intValue();
                        } else {
                            v = PermissionState.Unsupport.getValue();
                        }
                        updateConfigByte(appId, mask, v, db);
                    } else {
                        // Types with no handler, such as 0 or 6 and above, are skipped.
                        ConfigRowUpdater configHandler = getConfigHandler(configItemType);
                        if (configHandler != null) {
                            configHandler.updateRow(appId, false, values, db);
                        }
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Writes v into byte mask of the app's data blob. A null blob is first replaced by a
     * zero-filled blob of PermissionType.getTypeCount() bytes. A mask outside the blob throws
     * ArrayIndexOutOfBoundsException, and v is truncated to a byte. If no row matches appId,
     * nothing changes.
     */
    private void updateConfigByte(long appId, int mask, int v, SQLiteDatabase db) {
        Cursor c = db.query("permissionConfig",
                new String[]{ "data" }, "_id=?",
                new String[]{ String.valueOf(appId) }, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    byte[] data = c.getBlob(0);
                    if (data == null) {
                        data = new byte[PermissionType.getTypeCount()];
                    }
                    data[mask] = (byte)v;
                    // Only the data column is written, so the row's other columns keep their
                    // values.
                    ContentValues cv = new ContentValues(1);
                    cv.put("data", data);
                    db.update("permissionConfig", cv,
                            "_id=?",
                            new String[] {String.valueOf(appId)});
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Extends each blob shorter than PermissionType.getTypeCount(), fills the new slots with default
     * states, then adds a matching type-1 configs row per new slot. For example, a 20-byte blob
     * with a count of 24 gets slots 20 to 23 and four configs rows. Null blobs and full-length
     * blobs are left alone. An exception during the scan ends it quietly, and blobs collected
     * before it are still written.
     */
    public static void upgradePermissionBlobs(SQLiteDatabase db) {
        Cursor c = db.rawQuery(String.format("SELECT %s, %s FROM %s",
                "_id", "data",
                "permissionConfig"), null);
        SparseArray<byte[]> appMap = new SparseArray<byte[]>();
        SparseArray<ArrayList<Integer>> podMap = new SparseArray<ArrayList<Integer>>();
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // SparseArray keys are ints, so the long _id is narrowed here and turned back
                    // into a string for the writes below.
                    int id = (int)c.getLong(0);
                    byte[] blob = c.getBlob(1);
                    if (blob == null || blob.length >= PermissionType.getTypeCount()) {
                        continue;
                    }
                    byte[] newBlob = new byte[PermissionType.getTypeCount()];
                    System.arraycopy(blob, 0, newBlob, 0, blob.length);
                    for (int i = blob.length; i < newBlob.length; i++) {
                        newBlob[i] = (byte) PermissionHelper.getDefaultState(PermissionType.fromCode(i)).getValue();
                        // podMap collects, per app id, every slot index that was added, for the
                        // configs rows inserted at the end.
                        ArrayList<Integer> podItems = podMap.get(id);
                        if (podItems != null) {
                            podItems.add(i);
                        } else {
                            podItems = new ArrayList<Integer>();
                            podItems.add(i);
                            podMap.put(id, podItems);
                        }
                    }
                    appMap.put(id, newBlob);
                }
            } catch (Exception ex) {
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }
        // Writes start only after the cursor is closed. One ContentValues is reused, because each
        // put replaces the previous data value.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < appMap.size(); i++) {
            cv.put("data", appMap.valueAt(i));
            db.update("permissionConfig", cv,
                    "_id = ?",
                    new String[]{ String.valueOf(appMap.keyAt(i)) });
        }
        // Each added slot gets a type-1 row whose int2 is the same default state written into the
        // blob, so blob and configs agree.
        for (int i = 0; i < podMap.size(); i++) {
            for (Integer o : podMap.valueAt(i)) {
                int v = o.intValue();
                cv = new ContentValues();
                cv.put("appId", podMap.keyAt(i));
                cv.put("configItemType", 1);
                cv.put("int1", v);
                cv.put("int2", PermissionHelper.getDefaultState(PermissionType.fromCode(v)).getValue());
                db.insert("configs", null, cv);
            }
        }
    }

    /**
     * Any fine-location state other than Allow becomes Prompt, and Allow is kept. Every row with a
     * data blob is rewritten, whether it changed or not. Null blobs are left alone.
     */
    public static void resetFineLocationPermission(SQLiteDatabase db) {
        String sql = String.format("SELECT %s, %s FROM %s", "_id", "data", "permissionConfig");
        SparseArray<byte[]> data = new SparseArray<byte[]>();
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                        byte[] permissions = c.getBlob(c.getColumnIndexOrThrow("data"));
                        // continue inside a do-while jumps to the loop condition, so moveToNext
                        // still runs and the scan goes on.
                        if (permissions == null) continue;
                        // A blob too short to hold the fine-location slot throws
                        // ArrayIndexOutOfBoundsException, which leaves the method before any row
                        // is written.
                        if (permissions[PermissionType.ACCESS_FINE_LOCATION.getCode()] != (byte)PermissionState.Allow.getValue()) {
                            permissions[PermissionType.ACCESS_FINE_LOCATION.getCode()] = (byte)PermissionState.Prompt.getValue();
                        }
                        data.put(id, permissions);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        // Updates run after the cursor is closed; the single ContentValues is reused because each
        // put replaces the data value.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < data.size(); i++) {
            cv.put("data", data.valueAt(i));
            db.update("permissionConfig", cv,
                    "_id = ?",
                    new String[]{ String.valueOf(data.keyAt(i)) });
        }
    }

    /**
     * null and 0 give false; any other value gives true.
     */
    static boolean isNonZero(Integer value) {
        return value != null && value.intValue() != 0;
    }

    /**
     * Sets int2 to the Prompt value on every configs row whose int1 equals the fine-location code,
     * whatever its configItemType and current state.
     */
    public static void resetFineLocationConfig(SQLiteDatabase db) {
        String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s;",
                "configs",
                "int2",
                String.valueOf(PermissionState.Prompt.getValue()),
                "int1",
                String.valueOf(PermissionType.ACCESS_FINE_LOCATION.getCode()));
        db.execSQL(sql);
    }

    /**
     * States in the new blob win, and states found only in the old blob are appended. For example,
     * old {A allow, B deny} and new {B allow, C prompt} give {B allow, C prompt, A allow}. It
     * returns without writing when cv has no non-empty data or no row has this _id, and cv itself
     * is left without its data entry. Exceptions are swallowed, and because the update is the last
     * step, a failure leaves the row unchanged.
     */
    private void mergePermissionData(SQLiteDatabase db, ContentValues cv, String id) {
        if (!cv.containsKey("data")) return;
        byte[] newData = cv.getAsByteArray("data");
        if (newData == null || newData.length == 0) return;
        cv.remove("data");

        Cursor cursor = null;
        try {
            cursor = db.query("permissionConfig", new String[]{"data"}, "_id=?", new String[]{id}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) return;
            byte[] oldData = cursor.getBlob(0);

            ArrayList<PermissionInfo2> oldPrs = new ArrayList<PermissionInfo2>();
            PermissionMapper.readPermissionStates(oldData, oldPrs);
            ArrayList<PermissionInfo2> newPrs = new ArrayList<PermissionInfo2>();
            PermissionMapper.readPermissionStates(newData, newPrs);

            // Keep old permission states that the new data does not cover
            for (PermissionInfo2 pi : oldPrs) {
                boolean isPermissionInNewListInfo = false;
                for (PermissionInfo2 piNew : newPrs) {
                    // Permissions are matched by reference comparison of the permission fields.
                    if (piNew.permission == pi.permission) {
                        isPermissionInNewListInfo = true;
                        break;
                    }
                }
                if (!isPermissionInNewListInfo) {
                    newPrs.add(pi);
                }
            }
            // The merged list is written back along with any other values the caller put in cv.
            byte[] newDataBytes = PermissionMapper.writePermissionStates(newPrs);
            cv.put("data", newDataBytes);
            db.update("permissionConfig", cv, "_id=?", new String[]{id});
        } catch (Exception ex) {
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the shared handler for configItemType 2 to 5, creating it on first request; any
     * other type, including 1, gets null.
     */
    private ConfigRowUpdater getConfigHandler(int type) {
        ConfigRowUpdater res = null;
        switch (type) {
            case 2:
                byteConfigHandler = (byteConfigHandler != null) ? byteConfigHandler : new ByteRowApplier();
                res = byteConfigHandler;
                break;

            case 3:
                realConfigHandler = (realConfigHandler != null) ? realConfigHandler : new StatsRowApplier();
                res = realConfigHandler;
                break;

            case 4:
                textConfigHandler = (textConfigHandler != null) ? textConfigHandler : new TextFieldUpdater();
                res = textConfigHandler;
                break;

            case 5:
                whiteListConfigHandler = (whiteListConfigHandler != null) ? whiteListConfigHandler : new PermissionRowApplier();
                res = whiteListConfigHandler;
                break;
        }
        return res;
    }

    /**
     * Unboxing appId and configItemType, and for type 1 also int1 and int2, throws
     * NullPointerException if a key is missing. Type-1 configs are keyed by (appId, type, int1)
     * and also written into the app's data blob. Other types are keyed by (appId, type), so this
     * path keeps one row per app and type, and their handler is called with true. For example,
     * appId 7, type 1, int1 3, int2 2 sets byte 3 of app 7's blob to 2, then writes configs row
     * (7, 1, 3).
     */
    private long upsertConfig(SQLiteDatabase db, ContentValues cv) {
        long appId = cv.getAsLong("appId");
        int configItemType = cv.getAsInteger("configItemType");
        synchronized (configLock) {
            String throughPutTable = null;
            String[] tableItem = null;
            int mask = 0;
            if (configItemType == 1) {
                mask = cv.getAsInteger("int1");
                int v = cv.getAsInteger("int2");
                updateConfigByte(appId, mask, v, db);

                throughPutTable = "appId=? AND configItemType=? AND int1=?";
                tableItem = new String[] {
                        Long.toString(appId),
                        Integer.toString(configItemType),
                        Integer.toString(mask)
                };
            } else {
                throughPutTable = "appId=? AND configItemType=?";
                tableItem = new String[] {
                        Long.toString(appId),
                        Integer.toString(configItemType)
                };
                ConfigRowUpdater configHandler = getConfigHandler(configItemType);
                if (configHandler != null) {
                    configHandler.updateRow(appId, true, cv, db);
                }
            }

            // rowId 0 means no existing row, since AUTOINCREMENT ids start at 1. The return value
            // is the existing _id, the new id, or -1 if the insert fails.
            long rowId = 0;
            if (throughPutTable != null && tableItem != null) {
                Cursor c =
                        db.query("configs",
                                new String[] { "_id" },
                                throughPutTable,
                                tableItem,
                                null,
                                null,
                                null);

                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            rowId = c.getLong(0);
                        }
                    } finally {
                        c.close();
                    }
                }
            }

            if (rowId == 0) {
                rowId = db.insert("configs", null, cv);
            } else {
                Logger.logErrorMessage(TAG, "v1:" + appId + " v2:" + configItemType + " v3:" + mask);
                db.update("configs", cv,
                        "_id=?",
                        new String[] { Long.toString(rowId) });
            }

            return rowId;
        }
    }

    /**
     * Builds the current permissionConfig layout: _id, 20 further named columns and the three
     * excess text columns. extraColumnsSql holds no % characters, so it passes through
     * String.format unchanged. The upgrade methods add uid, permCount, isSensitive, purgeTime and
     * bgWhiteList with ALTER TABLE, which throws if the column exists, so they fit only a table
     * that lacks them.
     */
    private static String permissionConfigTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s INT, %s LONG, %s BLOB, %s BLOB, %s TEXT, %s INT, %s TEXT, %s INT, %s INT, %s INT, %s INT "
                        + extraColumnsSql + ", %s INT, %s INT , %s INT, %s INT, %s INT, %s INT, %s INT, %s INT)",
                "permissionConfig",
                "_id",
                "pkgName",
                "uuvc",
                "insts",
                "data",
                "gdata",
                "label",
                "versionCode",
                "versionName",
                "flags",
                "iconId",
                "score",
                "deleted",
                "ignored",
                "configured",
                "purgeSupported",
                "uid",
                "permCount",
                "isSensitive",
                "purgeTime",
                "bgWhiteList");
    }

    /**
     * Current WashWhiteTask layout, ending with versionCode, the same column
     * addWashWhiteTaskVersionCode adds to a table built without it.
     */
    static String washWhiteTaskTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s TEXT, %s INT, %s INT, %s INT, %s TEXT, %s BLOB, %s TEXT"
                        + extraColumnsSql + ", %s INTEGER)",
                "WashWhiteTask",
                "_id",
                "pkgName",
                "label",
                "iconId",
                "status",
                "step",
                "uuid",
                "appIconBitmap",
                "apkPath",
                "versionCode");
    }

    /**
     * One row per package and permission type, with an isRemember flag.
     */
    static String remeberSelectionTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s INT, %s INT)",
                "remeberSelection",
                "_id",
                "pkgName",
                "permissionType",
                "isRemember");
    }

    /**
     * COL1 to COL11 are the columns view_config_app_recommend copies onto each app by pkgName.
     */
    static String permissionRecommendTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT)",
                "permissionRecommend",
                "_id",
                "pkgName",
                "COL1",
                "COL2",
                "COL3",
                "COL4",
                "COL5",
                "COL6",
                "COL7",
                "COL8",
                "COL9",
                "COL10",
                "COL11");
    }

    /**
     * Returns the same statement as permissionRecommendTableSql.
     */
    static String permissionRecommendTableCopySql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT, %s INT)",
                "permissionRecommend",
                "_id",
                "pkgName",
                "COL1",
                "COL2",
                "COL3",
                "COL4",
                "COL5",
                "COL6",
                "COL7",
                "COL8",
                "COL9",
                "COL10",
                "COL11");
    }

    /**
     * Indexes pkgName, the column the recommend view joins on.
     */
    static String permissionRecommendIndexSql() {
        return String.format("CREATE INDEX IF NOT EXISTS %s ON %s (%s)",
                "permissionRecommend_pkg_index",
                "permissionRecommend",
                "pkgName");
    }

    /**
     * Returns the same statement as permissionRecommendIndexSql.
     */
    static String permissionRecommendIndexCopySql() {
        return String.format("CREATE INDEX IF NOT EXISTS %s ON %s (%s)",
                "permissionRecommend_pkg_index",
                "permissionRecommend",
                "pkgName");
    }

    /**
     * A single content column plus the three excess text columns.
     */
    static String searchHistoryTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT " + extraColumnsSql + ")",
                "searchHistory",
                "_id",
                "content");
    }

    /**
     * Per-package rows with type, action and actionType values, plus the excess text columns.
     */
    static String notShowWarnConfigTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s INT, %s INT, %s INT " + extraColumnsSql + ")",
                "notShowWarnConfig",
                "_id",
                "pkgName",
                "type",
                "action",
                "actionType");
    }

    /**
     * The value formatted into the CASE is 0, so rows with uuvc above 0 and all others alike get
     * 0. Later inserts leave the column NULL unless they set it.
     */
    final void addBgWhiteListColumn(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "permissionConfig", "bgWhiteList"));

        String sql = String.format("update permissionConfig set bgWhiteList=(case when uuvc>0 then %s else 0 end)",
                Integer.valueOf(0));
        db.execSQL(sql);
    }

    /**
     * Deletes every type-5 configs row, then rebuilds them from installed packages. Each app with
     * a non-empty pkgName and positive _id has the net flags in its gdata cleared. If the package
     * requests INTERNET, it gets a new type-5 row and its gdata is marked internet-requested. The
     * rewritten gdata is saved whether or not INTERNET was found.
     */
    final void syncInternetPermissionConfigs(SQLiteDatabase db) {
        db.delete("configs",
                "configItemType=?",
                new String[] { Integer.toString(5) });

        Cursor cursor = db.query("permissionConfig", new String[] {
                "_id", "pkgName", "gdata"
        }, null, null, null, null, null);

        if (cursor != null) {
            try {
                // One ContentValues is cleared before each use, so no key carries over between the
                // insert and the update.
                ContentValues cv = new ContentValues();
                PackageManager pacMan = getContext().getPackageManager();
                while (cursor.moveToNext()) {
                    long appId = cursor.getLong(0);
                    String pkgName = cursor.getString(1);
                    if (!TextUtils.isEmpty(pkgName) && appId > 0) {
                        GlobalInfo globalInfo = new GlobalInfo();
                        globalInfo.fromBytes(cursor.getBlob(2));
                        globalInfo.getNetInfo().setFlags(0);

                        try {
                            PackageInfo pInfo = pacMan.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
                            if (pInfo != null) {
                                if (hasInternetPermission(pInfo.requestedPermissions)) {
                                    cv.clear();
                                    cv.put("appId", appId);
                                    cv.put("configItemType", 5);
                                    db.insert("configs", "appId", cv);
                                    globalInfo.getNetInfo().setInternetRequested(true);
                                }

                                cv.clear();
                                cv.put("gdata", globalInfo.toBytes());
                                db.update("permissionConfig", cv, "_id=?",
                                        new String[]{ Long.toString(appId) });
                            }
                        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * null or empty arrays give false; otherwise the result is true as soon as one entry equals
     * the INTERNET permission string exactly.
     */
    private static boolean hasInternetPermission(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        for (String p : permissions) {
            if (android.Manifest.permission.INTERNET.equals(p)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rows with uuvc above 0 get the current time in milliseconds, read once when the SQL is
     * built, so they all share one timestamp; the rest get 0.
     */
    static void addPurgeTimeColumn(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "permissionConfig", "purgeTime"));

        String sql = String.format("update permissionConfig set purgeTime=(case when uuvc>0 then %s else 0 end)",
                String.valueOf(System.currentTimeMillis()));
        db.execSQL(sql);
    }

    /**
     * Adds the three columns that createConfigsTable has and createConfigsTableLegacy lacks. Each
     * ALTER throws if its column exists, so running this twice fails at int6.
     */
    static void addConfigsV2Columns(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "configs", "int6"));

        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "configs", "int7"));

        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                "configs", "text6"));
    }

    /**
     * Throws if versionCode already exists, as it does in a table built from
     * washWhiteTaskTableSql.
     */
    static void addWashWhiteTaskVersionCode(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "WashWhiteTask", "versionCode"));
    }
}
