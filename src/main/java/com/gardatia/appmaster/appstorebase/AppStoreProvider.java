package com.gardatia.appmaster.appstorebase;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The store's database app_store.db ({@link AppStoreDbHelper}) under {@link AppStoreContract#BASE_URI}:
 * download (download/#, download/task for the task list, download/syncquery), ignore_update,
 * app_info (in memory, see AppInfoContract) and stat (StatContract).
 */
public class AppStoreProvider extends ContentProvider {

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_ID = 2;
    private static final int DOWNLOAD_TASK = 3;
    private static final int DOWNLOAD_SYNC_QUERY = 4;
    private static final int IGNORE_UPDATE = 5;
    private static final int APP_INFO = 6;
    private static final int STAT = 7;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AppStoreContract.AUTHORITY, "download", DOWNLOAD);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "download/task", DOWNLOAD_TASK);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "download/syncquery", DOWNLOAD_SYNC_QUERY);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "download/#", DOWNLOAD_ID);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "ignore_update", IGNORE_UPDATE);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "app_info", APP_INFO);
        MATCHER.addURI(AppStoreContract.AUTHORITY, "stat", STAT);
    }

    private AppStoreDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new AppStoreDbHelper(this, getContext());
        return true;
    }

    /** The tables added in database version 4. */
    void createTables(SQLiteDatabase db) {
        StatContract.createTable(db);
    }

    private static String tableOf(int match) {
        switch (match) {
            case DOWNLOAD:
            case DOWNLOAD_ID:
            case DOWNLOAD_TASK:
            case DOWNLOAD_SYNC_QUERY:
                return "download";
            case IGNORE_UPDATE:
                return "ignoreUpdate";
            case APP_INFO:
                return "app_info_db.app_info";
            case STAT:
                return StatContract.TABLE;
            default:
                throw new IllegalArgumentException("Unknown table " + match);
        }
    }

    /** The uri whose observers hear about a change of the table. */
    private static Uri notifyUriOf(int match, Uri uri) {
        switch (match) {
            case DOWNLOAD:
            case DOWNLOAD_ID:
            case DOWNLOAD_TASK:
            case DOWNLOAD_SYNC_QUERY:
                return DownloadTable.CONTENT_URI;
            default:
                return uri;
        }
    }

    private static String whereWithId(Uri uri, String selection) {
        String idWhere = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
    }

    private int matchOrThrow(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return match;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = matchOrThrow(uri);
        if (match == DOWNLOAD_ID) {
            selection = whereWithId(uri, selection);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tableOf(match), projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), notifyUriOf(match, uri));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matchOrThrow(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(tableOf(match), null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(notifyUriOf(match, uri), null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = matchOrThrow(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(tableOf(match), null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(notifyUriOf(match, uri), null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = matchOrThrow(uri);
        if (match == DOWNLOAD_ID) {
            selection = whereWithId(uri, selection);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(tableOf(match), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(notifyUriOf(match, uri), null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = matchOrThrow(uri);
        if (match == DOWNLOAD_ID) {
            selection = whereWithId(uri, selection);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(tableOf(match), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(notifyUriOf(match, uri), null);
        return count;
    }
}
