/*
 * Builds a per-app snapshot of install, download and purify state by layering several sources in a
 * fixed order: the installed-package status, then either the download manager's live task or the
 * first matching row of the download table, then a cleanup of stale status, then the purify
 * status. A process-wide singleton keeps these snapshots in an LRU cache keyed by the settings'
 * description string. getState builds the snapshot synchronously and caches it. fetchState instead
 * posts a request to a background HandlerThread, created on first use, and returns whatever the
 * cache holds at that moment. The snapshot can be written to a Parcel and read back.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.LruCache;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import org.apache.commons.io.IOUtils;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.PurgeState;

import java.io.File;

public class AppDownloadStateFetcher {
    private static final String TAG = AppDownloadStateFetcher.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AppDownloadStateFetcher instance;

    /**
     * Holds at most 100 snapshots, because StateCache counts every entry as size 1; the least
     * recently used entry is evicted first.
     */
    private final LruCache<String, AppDownloadState> cache = new StateCache(this, 100);

    /**
     * Guards the lazy creation of handler in requestState.
     */
    final Object lock = new Object();

    final Context context = AppState.getAppContext();

    final FetchResultHandler observer = new FetchResultHandler(this);

    /**
     * Null until the first requestState, which creates it under lock.
     */
    Handler handler;

    AppDownloadStateFetcher() {

    }

    private static AppDownloadStateFetcher getInstance() {
        if (instance == null) {
            synchronized (AppDownloadStateFetcher.class) {
                if (instance == null) {
                    instance = new AppDownloadStateFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Stores a snapshot under any caller-chosen key and replaces an earlier entry with the same
     * key.
     */
    public static void putState(String playKey, AppDownloadState state) {
        getInstance().cacheState(playKey, state);
    }

    /**
     * Both packageName and description must be non-empty, or IllegalArgumentException is thrown.
     * The result is always built fresh and never read from the cache, though it is cached
     * afterwards.
     */
    public static AppDownloadState getState(AppSettings setting) {
        if (TextUtils.isEmpty(setting.packageName) || TextUtils.isEmpty(setting.getDescription())) {
            throw new IllegalArgumentException("empty url or packaname");
        }
        return getInstance().loadAndCache(setting);
    }

    private AppDownloadState loadAndCache(AppSettings setting) {
        AppDownloadState state = buildState(setting);
        cache.put(setting.getDescription(), state);
        return state;
    }

    /**
     * The order matters. Install status decides whether store data is read at all. clearStaleState
     * needs both install status and download status. fillPurifyStatus reads status, savePath and
     * downloadId, which earlier steps set.
     */
    final AppDownloadState buildState(AppSettings setting) {
        AppDownloadState state = new AppDownloadState();
        fillInstallStatus(state, setting);
        fillFromAppStore(state, setting);
        clearStaleState(state, setting);
        fillPurifyStatus(state, setting);
        return state;
    }

    private void fillFromAppStore(AppDownloadState state, AppSettings setting) {
        // Store data is read only when the install status passes isStatusNotRejected; otherwise
        // status stays null and lengths stay zero.
        if (AppSettings.isStatusNotRejected(state.installStatus)) {
            // A task known to the download manager takes precedence over the row persisted in the
            // table.
            DownloadTask record = AppStoreHelper.getInstance().getDownloadManager().findTask(setting.getDescription());
            if (record != null) {
                fillFromRecord(state, record);
            } else {
            	fillFromDatabase(state, setting.getDescription());
            }
        }
    }

    private void fillInstallStatus(AppDownloadState state, AppSettings setting) {
        state.installStatus = DownloadPaths.getInstallState(context, setting.packageName, setting.getVersionCode());
    }

    private void clearStaleState(AppDownloadState state, AppSettings appSetting) {
        // For an active install, only a successful download status is kept. Otherwise, a
        // successful status is dropped when its saved file no longer exists on disk.
        if (AppSettings.isStatusActive(state.installStatus)) {
            if (!DownloadStatus.isSuccess(state.status)) {
                state.status = null;
            }
        } else if (DownloadStatus.isSuccess(state.status) && !new File(state.savePath).exists()) {
            state.status = null;
        }
    }

    private void fillFromDatabase(AppDownloadState state, String url) {
        Cursor cursor = null;
        // Reset first, so that a missing row or a failed query leaves status null.
        state.status = null;
        try {
            // Matches by download URL; when several rows match, the _id ASC LIMIT 1 sort keeps the
            // one with the lowest _id.
            cursor = context.getContentResolver().query(DownloadTable.CONTENT_URI, new String[]{
                    "_id",
                    "dl_state",
                    "dl_fileLength",
                    "dl_fileSavePath",
                    "dl_apkMd5"}, "dl_downloadUrl=?", new String[]{url}, "_id ASC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int status = cursor.getInt(cursor.getColumnIndex("dl_state"));
                String path = cursor.getString(cursor.getColumnIndex("dl_fileSavePath"));
                long totalLength = cursor.getLong(cursor.getColumnIndex("dl_fileLength"));
                // A finished download reports its full length. Otherwise the partial file's size
                // on disk is used, or 0 if the file is absent; for example, 3 MB on disk out of 10
                // MB total gives localLength 3 MB.
                long localLength = DownloadStatus.isSuccess(DownloadStatus.fromCode(status)) ? totalLength : getFileLength(path);

                state.downloadId = id;
                state.status = DownloadStatus.fromCode(status);
                state.progress = DownloadPaths.getSpeedLevel(localLength, totalLength);
                state.savePath = path;
                state.localLength = localLength;
                state.totalLength = totalLength;
                state.apkMd5 = cursor.getString(cursor.getColumnIndex("dl_apkMd5"));
            }
        } catch (Exception err) {
            // leave the state without download information
        } finally {
            // closeQuietly accepts a null cursor, so this is also safe when query threw before
            // cursor was assigned.
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns 0 for a null or empty path and for a file that does not exist.
     */
    private long getFileLength(String path) {
        long len = 0L;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
            	len = file.length();
            }
        }
        return len;
    }

    private void fillFromRecord(AppDownloadState state, DownloadTask record) {
        state.status = record.getState();
        // An active install forces progress to 100, whatever the byte counts say.
        if (AppSettings.isStatusActive(state.installStatus)) {
            state.progress = 100;
        } else {
            state.progress = DownloadPaths.getSpeedLevel(record.getDownloadedBytes(), record.getTotalBytes());
        }
        state.savePath = record.getTempFilePath();
        // On this path, the task's start time is stored as downloadId.
        state.downloadId = record.getStartTime();
        state.localLength = record.getDownloadedBytes();
        state.totalLength = record.getTotalBytes();
        state.extra = record.getErrorMessage();
        state.apkMd5 = record.getMd5();
    }

    /**
     * Runs only when the install status passes isStatusAllowed. A live purify state from
     * LocalPurifyLauncher wins. Without one, a successful download with a save path is checked
     * against its table row, and every other case ends with purifyResult -1.
     */
    private void fillPurifyStatus(AppDownloadState state, AppSettings appSetting) {
        if (AppSettings.isStatusAllowed(state.installStatus)) {
            PurgeState purifyState = LocalPurifyLauncher.getStatus(appSetting.getDescription());
            if (purifyState != null) {
                state.applyPurifyInfo(purifyState);
            } else if (DownloadStatus.isSuccess(state.status) && !TextUtils.isEmpty(state.savePath)) {
                File file = new File(state.savePath);
                // A successful download whose file has disappeared has no usable purify result.
                if (!file.exists()) {
                    state.purifyResult = -1;
                } else {
                    // queryVersionCode also overwrites purifyResult from the table row before the
                    // switch reads it. If no row is found, purifyResult keeps its previous value
                    // and versionCode is -1.
                    int versionCode = queryVersionCode(state, state.downloadId);
                    // Results 0 and 3 are kept as stored. Result 1 survives only when the
                    // downloaded version is at least the wanted one: stored 120 against wanted 118
                    // keeps 1, while 110 resets it to -1. Anything else becomes -1.
                    switch (state.purifyResult) {
                        case 0:
                        case 3:
                            break;
                        case 1:
                            if (versionCode >= appSetting.versionCode) {
                                state.purifyResult = 1;
                            } else {
                                state.purifyResult = -1;
                            }
                            break;
                        case 2:
                        case 4:
                        default:
                            state.purifyResult = -1;
                            break;
                    }
                }
            } else {
                state.purifyResult = -1;
            }
        }
    }

    /**
     * Reads the purify result and version code of the row whose _id equals downloadId. The first
     * is written into state and the second is returned, or -1 when no row exists or the query
     * fails.
     */
    private int queryVersionCode(AppDownloadState state, long downloadId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DownloadTable.CONTENT_URI, new String[]{
                    "dl_purifyResult",
                    "dl_versionCode"}, "_id=?", new String[]{String.valueOf(downloadId)}, "_id ASC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                state.purifyResult = cursor.getInt(0);
                return cursor.getInt(1);
            }
        } catch (Exception err) {
            // reported as an unknown version
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return -1;
    }

    private void cacheState(String playKey, AppDownloadState state) {
        cache.put(playKey, state);
    }

    /**
     * Creates a single background HandlerThread under lock, so concurrent first callers cannot
     * start two. It then posts a request that wraps the settings.
     */
    private void requestState(AppSettings setting) {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread th = new HandlerThread("state_fetcher", Process.THREAD_PRIORITY_BACKGROUND);
                th.start();
                handler = new FetchWorkerHandler(this, th.getLooper());
            }
            Message msg = handler.obtainMessage(-791613427);
            msg.obj = newFetchRequest(setting);
            // Queued messages that carry the other what code are removed before the new request is
            // sent.
            handler.removeMessages(-559038737);
            handler.sendMessage(msg);
        }
    }

    private DownloadTaskHolder newFetchRequest(AppSettings setting) {
        return new DownloadTaskHolder(setting);
    }

    private AppDownloadState getCachedState(AppSettings setting) {
        // Uses the same description key as loadAndCache; returns null when nothing is cached.
        AppDownloadState state = cache.get(setting.getDescription());
        return state;
    }

    /**
     * Copies a download task's fields into a throwaway AppSettings and builds the snapshot
     * synchronously through getState, which also caches it. The task key becomes the description,
     * so it must be non-empty, as must the package name.
     */
    public static AppDownloadState fetchStateFromRecord(DownloadTask record) {
        AppSettings settings = new AppSettings();
        settings.setDescription(record.getTaskKey());
        settings.setDataDir(record.url);
        settings.setPackageName(record.packageName);
        settings.setInstallerName(record.getSignature());
        settings.setMode((int) record.getFileSize());
        settings.setSummary(record.getMd5());
        settings.setVersionCode(record.getVersionCode());
        return getState(settings);
    }

    /**
     * Only the package name is checked here. The request is handled on the background thread, so
     * the returned snapshot is what the cache held at call time: possibly null, or older than the
     * request.
     */
    public static AppDownloadState fetchState(AppSettings appSetting) {
        if (TextUtils.isEmpty(appSetting.packageName)) {
            throw new IllegalArgumentException("empty packaname");
        }
        getInstance().requestState(appSetting);
        return getInstance().getCachedState(appSetting);
    }

    /**
     * Mutable snapshot of one app. A null status means no download is known, and a purifyResult of
     * -1 means no purify result.
     */
    public static class AppDownloadState implements Parcelable {
        public int installStatus;
        public DownloadStatus status = null;
        public long downloadId;
        public long localLength;
        public long totalLength;
        public int progress;
        public String savePath;
        public String extra;
        public String apkMd5;
        public int purifyResult = -1;
        public int purifyScore;

        public void applyPurifyInfo(PurgeState purifyState) {
            if (purifyState != null) {
                // Clamps the purify progress to 0..100, so 130 becomes 100 and -5 becomes 0.
                this.purifyScore = purifyState.progress > 100 ? 100 : purifyState.progress < 0 ? 0 : purifyState.progress;
                this.purifyResult = purifyResultOf(purifyState);
            }
        }

        /**
         * The first matching check wins, so a state that is both idle and active reports 4.
         */
        public static int purifyResultOf(PurgeState purifyState) {
            // Checked in this order: idle (waiting) 4, active (purifying) 2, completed 1, failed 0,
            // and -1 if none match.
            return LocalPurifyLauncher.isIdle(purifyState) ?
                    4 : LocalPurifyLauncher.isActive(purifyState) ?
                    2 : LocalPurifyLauncher.isCompleted(purifyState) ?
                    1 : LocalPurifyLauncher.isFailed(purifyState) ?
                    0 : -1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match readFromParcel exactly.
            dest.writeInt(installStatus);
            dest.writeLong(downloadId);
            dest.writeInt(progress);
            dest.writeString(savePath);
            dest.writeLong(localLength);
            dest.writeLong(totalLength);
            dest.writeString(extra);
            dest.writeInt(purifyResult);
            dest.writeInt(purifyScore);
            // Status is written last, as its code, or as -1 when it is null.
            if (status == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(status.getCode());
            }
        }

        /**
         * Reads fields back in exactly the order writeToParcel wrote them; a negative status code
         * maps back to null.
         */
        public void readFromParcel(Parcel in) {
            installStatus = in.readInt();
            downloadId = in.readLong();
            progress = in.readInt();
            savePath = in.readString();
            localLength = in.readLong();
            totalLength = in.readLong();
            extra = in.readString();
            purifyResult = in.readInt();
            purifyScore = in.readInt();
            int code = in.readInt();
            if (code < 0) {
                status = null;
            } else {
                status = DownloadStatus.fromCode(code);
            }
        }

        /**
         * Only purify result 3 counts as success.
         */
        public static boolean isSuccess(int purifyResult) {
            return purifyResult == 3;
        }

        public static final Creator CREATOR = new DownloadStateCreator();

        @Override
        public String toString() {
            return "";
        }
    }
}
