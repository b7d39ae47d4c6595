/*
 * Contract for the download table behind the app store content provider. It holds the URIs, state
 * codes copied from DownloadStatus, and a projection in table column order. Its static helpers
 * convert between the common DownloadTask and rows through ContentResolver. fromCursor reads
 * columns by position, so cursors must come from PROJECTION.
 */
package com.gardatia.appmaster.appstorebase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.common.download.DownloadStatus;
import com.gardatia.appmaster.common.download.DownloadTask;

public final class DownloadTable implements DownloadColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(AppStoreContract.BASE_URI, "download");
    public static final Uri TASK_URI = Uri.withAppendedPath(CONTENT_URI, "task");
    public static final Uri SYNC_QUERY_URI = Uri.withAppendedPath(CONTENT_URI, "syncquery");

    /**
     * Integer codes used directly in SQL, for example by AppStoreDbHelper.onOpen when it resets
     * interrupted rows.
     */
    public static final int WAITING = DownloadStatus.WAITING.getCode();
    public static final int STARTED = DownloadStatus.STARTED.getCode();
    public static final int LOADING = DownloadStatus.LOADING.getCode();
    public static final int FAILURE = DownloadStatus.FAILURE.getCode();
    public static final int CANCELLED = DownloadStatus.CANCELLED.getCode();
    public static final int SUCCESS = DownloadStatus.SUCCESS.getCode();

    /**
     * The order matters: fromCursor reads indices 0 to 15 from this exact sequence.
     */
    public static final String[] PROJECTION = new String[]{
            _ID,
            "dl_state",
            "dl_downloadUrl",
            "dl_fileName",
            "dl_fileSavePath",
            "dl_progress",
            "dl_fileLength",
            "dl_speed",
            "dl_autoResume",
            "dl_autoRename",
            "dl_type",

            "dl_pkgName",
            "dl_iconPath",
            "dl_apkMd5",
            "dl_sFileLength",
            "dl_versionCode",
            "dl_purifyResult"
    };

    /**
     * Updates the single row whose _id is downloadId and returns the number of rows changed.
     */
    public static int updateState(Context context, long downloadId, int status) {
        ContentValues values = new ContentValues(1);
        values.put("dl_state", status);

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(CONTENT_URI, downloadId);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Columns hold different task fields than their names suggest: dl_downloadUrl stores the task
     * key, dl_fileName the URL and dl_iconPath the signature. queryByUrl and fromCursor rely on
     * this mapping. dl_speed is never written.
     */
    public static Uri insert(Context context, DownloadTask downloadTask) {
        ContentValues values = new ContentValues();
        values.put("dl_state", downloadTask.getState().getCode());
        values.put("dl_downloadUrl", downloadTask.getTaskKey());
        values.put("dl_fileName", downloadTask.getUrl());
        values.put("dl_fileSavePath", downloadTask.getTempFilePath());
        values.put("dl_progress", downloadTask.getDownloadedBytes());
        values.put("dl_fileLength", downloadTask.getTotalBytes());
        values.put("dl_autoResume", downloadTask.isAutoStart());
        values.put("dl_autoRename", downloadTask.isCached());
        values.put("dl_type", downloadTask.getQueueType());

        values.put("dl_pkgName", downloadTask.getPackageName());
        values.put("dl_iconPath", downloadTask.getSignature());
        values.put("dl_apkMd5", downloadTask.getMd5());
        values.put("dl_sFileLength", downloadTask.getFileSize());
        values.put("dl_versionCode", downloadTask.getVersionCode());
        values.put("dl_purifyResult", downloadTask.getResultCode());
        ContentResolver resolver = context.getContentResolver();
        return resolver.insert(CONTENT_URI, values);
    }

    public static DownloadTask queryByUrl(Context context, String downloadUrl) {
        ContentResolver contentResolver = context.getContentResolver();
        // Only the first matching row is used. The cursor is closed in every case, including the
        // null return.
        Cursor cursor = contentResolver.query(CONTENT_URI, PROJECTION, "dl_downloadUrl=?", new String[]{downloadUrl}, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The row _id is stored as the task's start time. Index 7, dl_speed, is skipped. Only
     * dl_purifyResult is looked up by name, so a cursor without that column throws.
     */
    public static DownloadTask fromCursor(Cursor cursor) {
        DownloadTask task = new DownloadTask();
        task.setStartTime(cursor.getInt(0));
        task.setState(DownloadStatus.fromCode(cursor.getInt(1)));
        task.setTaskKey(cursor.getString(2));
        task.setUrl(cursor.getString(3));
        task.setTempFilePath(cursor.getString(4));
        task.setDownloadedBytes(cursor.getLong(5));
        task.setTotalBytes(cursor.getLong(6));
        task.setAutoStart(cursor.getInt(8) != 0);
        task.setCached(cursor.getInt(9) != 0);
        task.setQueueType(cursor.getInt(10));

        task.setPackageName(cursor.getString(11));
        task.setSignature(cursor.getString(12));
        task.setMd5(cursor.getString(13));
        task.setFileSize(cursor.getLong(14));
        task.setVersionCode(cursor.getInt(15));
        task.setResultCode(cursor.getInt(cursor.getColumnIndexOrThrow("dl_purifyResult")));
        return task;
    }

    /**
     * Updates every row keyed by that task key. Any exception is swallowed, so callers cannot tell
     * whether anything changed.
     */
    public static void updateStateAndPurifyResult(Context context, String downloadUrl, int downloadStatus, int purityResult) {
        try {
            ContentValues values = new ContentValues(2);
            values.put("dl_purifyResult", purityResult);
            values.put("dl_state", downloadStatus);
            context.getContentResolver().update(CONTENT_URI, values, "dl_downloadUrl=?", new String[]{downloadUrl});
        } catch (Exception e) {
            // update failures are ignored
        }
    }

    /**
     * Removes all rows with that task key, and returns nothing.
     */
    public static void deleteByUrl(Context context, String downloadUrl) {
        context.getContentResolver().delete(CONTENT_URI, "dl_downloadUrl=?", new String[]{downloadUrl});
    }

}
