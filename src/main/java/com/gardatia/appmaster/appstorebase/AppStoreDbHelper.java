/*
 * Opens app_store.db at schema version 4. It creates the persistent download and ignoreUpdate
 * tables and asks AppStoreProvider for more tables. Each time it opens, it also resets rows left
 * by the last session and attaches an in-memory database holding the app catalogue tables and
 * temporary views. The views join catalogue rows to download rows by URL and MD5. onUpgrade
 * applies schema steps cumulatively from the old version.
 */
package com.gardatia.appmaster.appstorebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AppStoreDbHelper extends SQLiteOpenHelper {

    /**
     * Supplies createTables, called on a fresh create and on upgrade from version 3 or earlier.
     */
    final AppStoreProvider provider;

    public AppStoreDbHelper(AppStoreProvider provider, Context context) {
        // Raising the version past 4 needs a matching case in onUpgrade, because older versions
        // fall through to createTables.
        super(context, "app_store.db", null, 4);
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dl_state INTEGER,"
                + "dl_downloadUrl TEXT,"
                + "dl_fileName TEXT,"
                + "dl_fileSavePath TEXT,"
                + "dl_progress INTEGER,"
                + "dl_fileLength INTEGER,"
                + "dl_speed TEXT,"
                + "dl_autoResume INTEGER,"
                + "dl_autoRename INTEGER,"
                + "dl_type INTEGER,"

                + "dl_pkgName TEXT,"
                + "dl_iconPath TEXT,"
                + "dl_apkMd5 TEXT,"
                + "dl_sFileLength INTEGER,"
                + "dl_versionCode INTEGER,"
                + "dl_purifyResult INTEGER"
                + ");");

        // Indexes support lookups by package name and by dl_downloadUrl, which DownloadTable uses
        // as its row key in its queries, updates and deletes.
        db.execSQL("CREATE INDEX IF NOT EXISTS download_pkg_index ON "
                + "download" + " (" + "dl_pkgName" + ");");

        db.execSQL("CREATE INDEX IF NOT EXISTS download_download_url_index ON "
                + "download" + " (" + "dl_downloadUrl" + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS ignoreUpdate("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packageName TEXT,"
                + "versionCode INTEGER"
                + ");");

        provider.createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Rows still WAITING, LOADING or STARTED from an earlier session become FAILURE.
        // handleTask then resumes them rather than treating a stale row as running and stopping
        // it.
        db.execSQL("UPDATE download SET "
                + "dl_state" + "=" + DownloadTable.FAILURE
                + " WHERE ("
                + "dl_state" + "=" + DownloadTable.WAITING
                + " OR " + "dl_state" + "=" + DownloadTable.LOADING
                + " OR " + "dl_state" + "=" + DownloadTable.STARTED
                + ");");

        // A purify result of 2 is cleared to 0 on open. handleTask's SUCCESS branch ignores 2 but
        // sends 0 to resumeDownload, so such rows are processed again.
        db.execSQL("UPDATE download SET "
                + "dl_purifyResult" + "=" + 0
                + " WHERE (" + "dl_purifyResult" + "=" + 2
                + ");");

        // The attached database lives only in memory, so catalogue tables start empty on every
        // open. The IF NOT EXISTS clauses cover the case where the attachment is still present.
        db.execSQL("ATTACH DATABASE ':memory:' AS " + "app_info_db" + ";");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "app_info_db" + "." + "app_info" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "label" + " TEXT COLLATE LOCALIZED,"
                + "packageName" + " TEXT,"
                + "versionName" + " TEXT,"
                + "versionCode" + " INTEGER,"
                + "icon" + " TEXT,"

                + "description" + " TEXT,"
                + "hits" + " INTEGER,"
                + "size" + " INTEGER,"
                + "downloadCount" + " INTEGER,"
                + "score" + " INTEGER,"

                + "rank" + " INTEGER,"
                + "installTime" + " TEXT,"
                + "builderVersion" + " TEXT,"
                + "uTime" + " TEXT,"
                + "recommend" + " TEXT,"

                + "uuDexVersion" + " INTEGER,"
                + "apkMD5" + " TEXT,"
                + "upgradeLogs" + " TEXT,"
                + "curVerName" + " TEXT,"
                + "iconId" + " INTEGER,"

                + "state" + " INTEGER,"
                + "downloadUrl" + " TEXT"
                + ");");
        // The LEFT JOIN keeps every catalogue row. Download columns are null unless a download row
        // matches both URL and MD5. dl_id exposes the download _id, since SELECT * yields two _id
        // columns.
        db.execSQL("CREATE TEMP VIEW IF NOT EXISTS "
                + "app_info" + "_dl"
                + " AS " + " SELECT *,"
                + " a." + "_id" + " AS " + "dl_id"
                + " FROM " + "app_info_db" + "." + "app_info" + " b LEFT JOIN main.download a ON "
                + "a." + "dl_downloadUrl" + "=" + "b." + "downloadUrl"
                + " AND "
                + "a." + "dl_apkMd5" + "=" + "b." + "apkMD5"
                + ";");

        // Has the same columns as app_info, without curVerName and with five is* category flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "app_info_db" + "." + "store_app_info" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "label" + " TEXT COLLATE LOCALIZED,"
                + "packageName" + " TEXT,"
                + "versionName" + " TEXT,"
                + "versionCode" + " INTEGER,"
                + "icon" + " TEXT,"

                + "description" + " TEXT,"
                + "hits" + " INTEGER,"
                + "size" + " INTEGER,"
                + "downloadCount" + " INTEGER,"
                + "score" + " INTEGER,"

                + "rank" + " INTEGER,"
                + "installTime" + " TEXT,"
                + "builderVersion" + " TEXT,"
                + "uTime" + " TEXT,"
                + "recommend" + " TEXT,"

                + "uuDexVersion" + " INTEGER,"
                + "apkMD5" + " TEXT,"
                + "upgradeLogs" + " TEXT,"

                + "iconId" + " INTEGER,"

                + "state" + " INTEGER,"
                + "downloadUrl" + " TEXT,"

                + "isHome" + " INTEGER,"
                + "isApp" + " INTEGER,"
                + "isGame" + " INTEGER,"
                + "isTool" + " INTEGER,"
                + "isSocial" + " INTEGER"
                + ");");
        db.execSQL("CREATE TEMP VIEW IF NOT EXISTS "
                + "store_app_info" + "_dl"
                + " AS " + " SELECT *,"
                + " a." + "_id" + " AS " + "dl_id"
                + " FROM " + "app_info_db" + "." + "store_app_info" + " b LEFT JOIN main.download a ON "
                + "a." + "dl_downloadUrl" + "=" + "b." + "downloadUrl"
                + " AND "
                + "a." + "dl_apkMd5" + "=" + "b." + "apkMD5"
                + ";");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases deliberately fall through. From version 1 all three steps run, from 2 only the
        // purify column and createTables, and from 3 only createTables.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE download ADD COLUMN dl_versionCode"
                        + " INTEGER DEFAULT 0");
            case 2:
                db.execSQL("ALTER TABLE download ADD COLUMN dl_purifyResult"
                        + " INTEGER DEFAULT 0");
            case 3:
                provider.createTables(db);
                break;
            default:
                break;
        }
    }

}
