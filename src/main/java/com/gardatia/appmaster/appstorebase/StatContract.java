package com.gardatia.appmaster.appstorebase;

import android.net.Uri;

/**
 * Per-package download statistics: packagename, versioncode, length, upload (flag bits), type.
 */
public final class StatContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AppStoreContract.BASE_URI, "stat");

    static final String TABLE = "stat";

    static void createTable(android.database.sqlite.SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packagename TEXT,"
                + "versioncode INTEGER,"
                + "length INTEGER,"
                + "upload INTEGER,"
                + "type INTEGER"
                + ");");
    }
}
