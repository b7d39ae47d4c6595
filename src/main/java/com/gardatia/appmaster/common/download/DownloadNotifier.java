/*
 * Reacts to the lifecycle callbacks of a DownloadTask (start, pending, progress, failure,
 * completion, cancellation and purify result) by writing the task's row through DownloadTable's
 * content provider and broadcasting progress through DownloadBroadcaster. The task's startTime
 * serves as the row id: syncRecord sets it from the inserted or existing row, and every later
 * update and the snapshots map use it as the key. A SQLiteFullException from any write is caught
 * and recorded on the task as install status 1 instead of propagating. Progress broadcasts are
 * sent only when the speed level changes, and the row is written only on the first progress event
 * of each run.
 */
package com.gardatia.appmaster.common.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.DownloadBroadcaster;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadNotifier {
    final Context context;
    /**
     * Set once per notifier, so the device-busy toast is shown at most once however many failures
     * report it.
     */
    private boolean deviceBusyNotified;
    /**
     * One ProgressRecord per task keyed by startTime, removed on failure, completion and
     * cancellation so the next run starts fresh. Collections.synchronizedMap makes each single
     * get, put and remove atomic.
     */
    private final Map snapshots = Collections.synchronizedMap(new HashMap());

    DownloadNotifier(Context context) {
        this.context = context;
    }

    /**
     * Finds the row by taskKey. With no row it inserts one and takes the new row id from the
     * returned Uri as startTime; otherwise it reuses the stored startTime and rewrites save path,
     * state and purify result. Returns the row found before the call, so null means a fresh insert
     * or a full database.
     */
    public static DownloadTask syncRecord(Context context, DownloadTask task) {
        DownloadTask found;
        try {
            found = DownloadTable.queryByUrl(AppState.getAppContext(), task.taskKey);
            if (found == null) {
                Uri inserted = DownloadTable.insert(context, task);
                if (inserted != null) {
                    task.startTime = ContentUris.parseId(inserted);
                }
            } else {
                task.setStartTime(found.getStartTime());
                ContentValues cv = new ContentValues();
                cv.put("dl_fileSavePath", task.getTempFilePath());
                cv.put("dl_state", task.getState().getCode());
                cv.put("dl_purifyResult", task.getResultCode());
                context.getContentResolver().update(ContentUris.withAppendedId(DownloadTable.CONTENT_URI, task.getStartTime()), cv, null, null);
            }
        } catch (SQLiteFullException e) {
            // A full database is recorded as install status 1 on the task, and the null return
            // then gives copyProgress nothing to restore.
            task.setInstallStatus(1);
            found = null;
        }
        return found;
    }

    /**
     * Restores a resumed task: total bytes come from the stored row, and downloaded bytes come
     * from the current size of the temp file on disk, not from the row.
     */
    private void copyProgress(DownloadTask old, DownloadTask runtime) {
        if (old != null) {
            runtime.setTotalBytes(old.getTotalBytes());
            if (!TextUtils.isEmpty(old.getTempFilePath())) {
                runtime.setDownloadedBytes(new File(old.getTempFilePath()).length());
            }
        }
    }

    /**
     * With no known total it reports no change. Otherwise, for example, lastProgress 40 and
     * downloaded 60 of 100 count as changed only if getSpeedLevel maps 40/100 and 60/100 to
     * different levels.
     */
    private boolean isSpeedLevelChanged(DownloadTask runtime, long lastProgress) {
        if (runtime.getTotalBytes() == 0) {
            return false;
        }
        return DownloadPaths.getSpeedLevel(lastProgress, runtime.getTotalBytes()) != DownloadPaths.getSpeedLevel(runtime.getDownloadedBytes(), runtime.getTotalBytes());
    }

    private void notifyStatus(DownloadTask task) {
        // A successful task is reported as fully downloaded, with both counts set to the file
        // size.
        if (DownloadStatus.isSuccess(task.getState())) {
            task.setDownloadedBytes(task.getFileSize());
            task.setTotalBytes(task.getFileSize());
        }

        // The error message is cleared for any state that is not loading.
        if (!DownloadStatus.isLoading(task.getState())) {
            task.setErrorMessage("");
        }
        long downloaded = task.getDownloadedBytes();
        long total = task.getTotalBytes();
        int speedLevel = DownloadPaths.getSpeedLevel(downloaded, total);
        // Results that AppDownloadState.isSuccess accepts are sent through the overload that takes
        // the extra true flag.
        if (AppDownloadStateFetcher.AppDownloadState.isSuccess(task.getResultCode())) {
            DownloadBroadcaster.sendProgress(context, task.taskKey, task.getState().getCode(), downloaded, total, speedLevel, task.getErrorMessage(), true);
        } else {
            DownloadBroadcaster.sendProgress(context, task.taskKey, task.getState().getCode(), downloaded, total, speedLevel, task.getErrorMessage());
        }
    }

    public void onDownloadStart(DownloadTask task) {
        DownloadTask old = syncRecord(context, task);
        if (task != null) {
            copyProgress(old, task);
        }
        notifyStatus(task);
    }

    public void onDownloadFailure(DownloadTask task, Exception e) {
        if (e != null) {
            String message = e.getMessage();
            Logger.logError("DownloadNotifier", "onDownloadFailure." + message);
            // Only messages containing "(Device or resource busy)" trigger the toast, and only the
            // first time. Posting to the main looper runs it on the UI thread whatever thread
            // reports the failure.
            if (!deviceBusyNotified && !TextUtils.isEmpty(message) && message.contains("(Device or resource busy)")) {
                deviceBusyNotified = true;
                new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(this));
            }
        }
        try {
            DownloadTable.updateState(context, task.getStartTime(), task.getState().getCode());
        } catch (SQLiteFullException ignore) {
            task.setInstallStatus(1);
        }
        notifyStatus(task);
        snapshots.remove(task.getStartTime());
    }

    public void onDownloadPending(DownloadTask task) {
        notifyStatus(task);
    }

    /**
     * Example: the first event for a task has no record, so it broadcasts and writes length,
     * progress and state to the row. The new record has reported true, so later events skip the
     * row and broadcast only when the speed level differs from the one at the previous event's
     * bytes.
     */
    public void onDownloadProgress(DownloadTask task) {
        ProgressRecord record = (ProgressRecord) snapshots.get(task.getStartTime());
        boolean retrieved = record == null ? false : record.reported;
        boolean speedChanged = record == null ? true : isSpeedLevelChanged(task, record.lastProgress);
        // The record is replaced on every event, so lastProgress always holds the bytes of the
        // immediately previous call.
        snapshots.put(task.getStartTime(), new ProgressRecord(true, task.getDownloadedBytes()));
        if (speedChanged) {
            notifyStatus(task);
        }
        if (!retrieved) {

            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("dl_fileLength", task.getTotalBytes());
                contentValues.put("dl_progress", task.getDownloadedBytes());
                contentValues.put("dl_state", task.getState().getCode());
                context.getContentResolver().update(ContentUris.withAppendedId(DownloadTable.CONTENT_URI, task.getStartTime()), contentValues, null, null);
            } catch (SQLiteFullException ignore) {
                task.setInstallStatus(1);
            }
        }
    }

    /**
     * Writes the final path, the file size as both length and progress, the state and the purify
     * result, then drops the progress record.
     */
    public void onDownloadComplete(DownloadTask task) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dl_fileSavePath", task.getTempFilePath());
        contentValues.put("dl_fileLength", task.getFileSize());
        contentValues.put("dl_progress", task.getFileSize());
        contentValues.put("dl_state", task.getState().getCode());
        contentValues.put("dl_purifyResult", task.getResultCode());
        try {
            context.getContentResolver().update(ContentUris.withAppendedId(DownloadTable.CONTENT_URI, task.getStartTime()), contentValues, null, null);
        } catch (SQLiteFullException ignore) {
            task.setInstallStatus(1);
        }
        notifyStatus(task);
        snapshots.remove(task.getStartTime());
    }

    public void onDownloadCancelled(DownloadTask task) {
        try {
            DownloadTable.updateState(context, task.getStartTime(), task.getState().getCode());
        } catch (SQLiteFullException e) {
            task.setInstallStatus(1);
        }
        notifyStatus(task);
        snapshots.remove(task.getStartTime());
    }

    public void onPurifyResultChanged(DownloadTask task) {
        ContentValues cv = new ContentValues();
        // The save path is written only when AppSettings.isStatusActive rejects the task's SDK
        // version.
        if (!AppSettings.isStatusActive(task.getSdkVersion())) {
            cv.put("dl_fileSavePath", task.getTempFilePath());
        }
        cv.put("dl_state", task.getState().getCode());
        cv.put("dl_purifyResult", task.getResultCode());
        try {
            context.getContentResolver().update(ContentUris.withAppendedId(DownloadTable.CONTENT_URI, task.getStartTime()), cv, null, null);
        } catch (SQLiteFullException e) {
            task.setInstallStatus(1);
        }
        notifyStatus(task);
    }
}
