/*
 * Writes permission records for the provider's insert path and owns the one database helper that
 * RecordProvider also uses. Each record arrives as a '|'-separated fmtL string plus pkg and desc
 * values. It is parsed into numbers and passed to upsertRecord, which finds or creates the
 * matching category row and then adds one detail row. After writing, the caller is notified on the
 * given URI. For a location record in the Fake state, this app's location fake service is started.
 */
package com.gardatia.appmaster.data.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.provider.CallerVerifier;

public class RecordStore {

    private static final String TAG = RecordStore.class.getSimpleName();

    /**
     * Created on first use by getHelper and then kept; the context of the first call is the one
     * used.
     */
    private static RecordDatabaseHelper helper = null;

    static synchronized SQLiteOpenHelper getHelper(Context context) {
        if (helper == null) {
            helper = new RecordDatabaseHelper(context);
        }
        return helper;
    }

    public static Uri insertRecords(Context context, Uri uri, ContentValues values) {
        try {
            String pkgName = values.getAsString("pkg");
            if (null == pkgName)
                return null;

            // uucnt must be between 1 and 256. A missing value throws on unboxing, and the catch
            // below swallows it, so null is returned.
            int count = values.getAsInteger("uucnt");
            if (0 >= count || 256 < count)
                return null;

            int inserted = 0;

            StringBuilder fmtLBuff = new StringBuilder("fmtL");
            int fmtLLen = fmtLBuff.length();
            StringBuilder descBuff = new StringBuilder("desc");
            int descLen = descBuff.length();

            boolean startFake = false;

            // Entries are keyed fmtL0, desc0, fmtL1, desc1 and so on. Each builder is cut back to
            // its prefix before the index is appended. Missing or short entries are skipped
            // without ending the loop.
            for (int i = 0; i < count; ++i) {
                fmtLBuff.setLength(fmtLLen);
                String fmt = values.getAsString(fmtLBuff.append(i).toString());
                if (null == fmt)
                    continue;

                // Fields separated by '|', the fifth one is a time in seconds
                String[] subItems = fmt.split("\\|");
                if (null == subItems || subItems.length < 5)
                    continue;

                long temp = CallerVerifier.parseLongOrDefault(subItems[4], 0L);
                // For example, a fifth field that parses to 1600000000 gives 1600000000000 ms,
                // while a result of 0 or below uses the current time.
                long timeStamp = temp > 0 ? temp * 1000L : System.currentTimeMillis();
                int permissionType = CallerVerifier.parseIntOrDefault(subItems[0], 0);
                int ruleType = CallerVerifier.parseIntOrDefault(subItems[1], 0);
                int sysType = CallerVerifier.parseIntOrDefault(subItems[2], 0);
                int category = CallerVerifier.parseIntOrDefault(subItems[3], 0);

                descBuff.setLength(descLen);
                String desc = values.getAsString(descBuff.append(i).toString());

                // The flag only records a match; the service starts once after the loop, however
                // many entries matched.
                if(category == PermissionType.ACCESS_FINE_LOCATION.getCode() && sysType == PermissionState.Fake.getValue())
                    startFake = true;

                boolean ok = upsertRecord(context,pkgName, desc, category, permissionType, ruleType, sysType,
                        timeStamp);

                if (ok) inserted = inserted + 1;
            }

            if (startFake) startLocationFakeService(context, pkgName);

            // One notification covers the whole batch, and is sent only if at least one upsert
            // succeeded.
            if (inserted > 0)
                context.getContentResolver().notifyChange(uri, null);
        }catch (Exception e) {

        }

        return null;
    }

    public static Uri insertRecord(Context context, Uri uri, ContentValues values) {
        try {
            // Uses the same fmtL layout as insertRecords, but for one record with unsuffixed keys.
            String fmt = values.getAsString("fmtL");
            if (null == fmt || fmt.length() <= 0)
                return null;

            String[] subItems = fmt.split("\\|");
            if (null == subItems || subItems.length < 5)
                return null;

            long temp = CallerVerifier.parseLongOrDefault(subItems[4], 0L);
            long timeStamp = temp > 0 ? temp * 1000L : System.currentTimeMillis();
            int permissionType = CallerVerifier.parseIntOrDefault(subItems[0], 0);
            int ruleType = CallerVerifier.parseIntOrDefault(subItems[1], 0);
            int sysType = CallerVerifier.parseIntOrDefault(subItems[2], 0);
            int category = CallerVerifier.parseIntOrDefault(subItems[3], 0);

            String desc = values.getAsString("desc");
            String pkgName = values.getAsString("pkg");
            boolean ok = upsertRecord(context,pkgName,
                    desc, category, permissionType, ruleType, sysType,
                    timeStamp);

            if (ok) {
                context.getContentResolver().notifyChange(uri, null);
            }

            // This runs after the notification, and even when the upsert returned false.
            if(category == PermissionType.ACCESS_FINE_LOCATION.getCode() && sysType == PermissionState.Fake.getValue())
                startLocationFakeService(context, pkgName);

        } catch (Exception e) {

        }

        return null;
    }

    private static void startLocationFakeService(Context context, String pkgName) {

        Intent locationIntent = new Intent("com.gardatia.appmaster.ActionLocationFake");
        locationIntent.setPackage(context.getPackageName());
        locationIntent.putExtra("event", "loc_fake_notif");
        locationIntent.putExtra("pkg", pkgName);
        context.startService(locationIntent);
    }

    /**
     * Builds a fmtL of 44|ruleType|ruleType|sysType|0 and sends it through the provider as one
     * AddRecord; the trailing 0 makes insertRecord stamp the current time. Failures are printed,
     * not thrown.
     */
    public static void insertSimpleRecord(Context context, String pkgName, int ruleType) {
        int sysType = PermissionType.BACKGROUND_SERVICE.getCode();
        StringBuilder builder = new StringBuilder();
        builder.append(44).append("|")
                .append(ruleType).append("|")
                .append(ruleType).append("|")
                .append(sysType).append("|")
                .append(0);

        String fmt = builder.toString();
        try {
            ContentValues values = new ContentValues();
            values.put("uutype", ProtocolType.EProtocolType_a2u_AddRecord.getCode());
            values.put("fmtL", fmt);
            values.put("pkg", pkgName);
            values.put("desc", (String)null);
            context.getContentResolver().insert(Uri.parse("content://com.gardatia.appmaster.ppr/1"), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same follow-up as insertRecords for callers that wrote through upsertRecord
     * directly, but notifies the provider's root URI.
     */
    public static void notifyRecordChanged(Context context, String pkgName, boolean startFake, int recordsInserted) {
        if (startFake) startLocationFakeService(context, pkgName);
        if (recordsInserted > 0)
            context.getContentResolver().notifyChange(Uri.parse("content://com.gardatia.appmaster.ppr/"), null);
    }

    /**
     * Synchronized so the category lookup and insert cannot interleave between threads. Returns
     * false only when inserting a new category gives an id of 0 or below; exceptions propagate to
     * the caller.
     */
    public static synchronized boolean upsertRecord(Context context, String pkgName, String description, int sysType,
                                        int permType, int categoryType, int ruleType, long timeStamp) {

        boolean inserted = false;

        ContentValues cv = new ContentValues();
        ContentValues dv = new ContentValues();
        Cursor cursor = null;
        long categoryId = 0;

        String where_temp = "pkgName" + "=?";
        where_temp += " AND ";
        // sType and rType are integers joined into the where clause, and only pkgName is bound.
        // String.valueOf turns a null package into the text "null".
        where_temp += "sType" + "=" + sysType;
        where_temp += " AND ";
        where_temp += "rType" + "=" + ruleType;

        SQLiteDatabase db = getHelper(context).getReadableDatabase();
        cursor = db.query("permissionCategory",
                new String[] { "_id" },
                where_temp, new String[] { String.valueOf(pkgName) }, null, null, null, "1");

        if(null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                }
            } finally {
                cursor.close();
            }
        }

        cv.put("pkgName", pkgName);
        cv.put("desc", description);
        cv.put("sType", sysType);
        cv.put("rType", ruleType);

        db = getHelper(context).getWritableDatabase();

        // An existing category has its desc replaced by the latest call, while a new one starts
        // with latestDetail 0.
        if(categoryId > 0) {
            db.update("permissionCategory", cv,
                    "_id" + "=" + categoryId, null);
        } else {
            cv.put("latestDetail", 0);

            categoryId = db.insert("permissionCategory", null, cv);
        }
        if(categoryId <= 0) return inserted;

        dv.put("categoryId", categoryId);
        dv.put("pType", permType);
        dv.put("cType", categoryType);
        dv.put("ts", timeStamp);

        // The result of the detail insert is not checked; true is returned once the category
        // exists.
        db.insert("permissionDetail", null, dv);

        inserted = true;

        return inserted;
    }
}
