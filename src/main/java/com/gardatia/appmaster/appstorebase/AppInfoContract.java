package com.gardatia.appmaster.appstorebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.common.model.AppSettings;

import java.util.List;

/**
 * The store's record of apps with a newer version (table app_info of the in-memory database
 * app_info_db that AppStoreDbHelper attaches), filled by the update check. Columns hold the
 * store fields as AppStoreParser puts them into AppSettings: label = app name (dataDir),
 * icon = installerName, description = title, hits = rank, size = mode, downloadCount = flags,
 * score = level, rank = weight, builderVersion = sortOrder, recommend = enabled, uuDexVersion =
 * status, apkMD5 = summary, upgradeLogs = note, downloadUrl = description (the APK URL, task key).
 */
public final class AppInfoContract {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(AppStoreContract.BASE_URI, "app_info");

    /** fromCursor reads by position; index 2 is the package name. */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "label",
            "packageName",
            "versionName",
            "versionCode",
            "icon",
            "description",
            "hits",
            "size",
            "downloadCount",
            "score",
            "rank",
            "builderVersion",
            "recommend",
            "uuDexVersion",
            "apkMD5",
            "upgradeLogs",
            "downloadUrl"
    };

    public static AppSettings fromCursor(Cursor cursor) {
        AppSettings info = new AppSettings();
        info.setDataDir(cursor.getString(1));
        info.setPackageName(cursor.getString(2));
        info.setVersionName(cursor.getString(3));
        info.setVersionCode(cursor.getInt(4));
        info.setInstallerName(cursor.getString(5));
        info.setTitle(cursor.getString(6));
        info.setRank(cursor.getInt(7));
        info.setMode(cursor.getInt(8));
        info.setFlags(cursor.getInt(9));
        info.setLevel(cursor.getInt(10));
        info.setWeight(cursor.getFloat(11));
        info.setSortOrder(cursor.getInt(12));
        info.setEnabled("1".equals(cursor.getString(13)));
        info.setStatus(cursor.getInt(14));
        info.setSummary(cursor.getString(15));
        info.setNote(cursor.getString(16));
        info.setDescription(cursor.getString(17));
        return info;
    }

    static ContentValues toValues(AppSettings info) {
        ContentValues values = new ContentValues();
        values.put("label", info.getDataDir());
        values.put("packageName", info.getPackageName());
        values.put("versionName", info.getVersionName());
        values.put("versionCode", info.getVersionCode());
        values.put("icon", info.getInstallerName());
        values.put("description", info.title);
        values.put("hits", info.rank);
        values.put("size", info.getMode());
        values.put("downloadCount", info.flags);
        values.put("score", info.getLevel());
        values.put("rank", info.weight);
        values.put("builderVersion", info.sortOrder);
        values.put("recommend", info.enabled ? "1" : "0");
        values.put("uuDexVersion", info.status);
        values.put("apkMD5", info.getSummary());
        values.put("upgradeLogs", info.note);
        values.put("downloadUrl", info.getDescription());
        return values;
    }

    /** The package's record, or null. */
    public static AppSettings queryByPackageName(Context context, String packageName) {
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, COLUMNS, "packageName=?",
                new String[]{packageName}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static Uri insert2(Context context, AppSettings info) {
        return context.getContentResolver().insert(CONTENT_URI, toValues(info));
    }

    public static int batchInsert(Context context, List<AppSettings> infos) {
        ContentValues[] values = new ContentValues[infos.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toValues(infos.get(i));
        }
        return context.getContentResolver().bulkInsert(CONTENT_URI, values);
    }
}
