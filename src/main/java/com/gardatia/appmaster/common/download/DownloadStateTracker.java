/*
 * Holds the download and purify state of one bound AppSettings item and turns broadcasts from
 * DownloadBroadcastManager into calls on a DownloadCallback. Events are matched by the item's
 * description, or by packageName for package changes. Each event updates the state, stores it in
 * AppDownloadStateFetcher's cache and asks the callback to redraw. bindItem must run first,
 * because every handler reads item.
 */
package com.gardatia.appmaster.common.download;

import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.util.PurgeState;

public class DownloadStateTracker {
    private static final String TAG = DownloadStateTracker.class.getSimpleName();
    private final DownloadCallback listener;
    AppDownloadStateFetcher.AppDownloadState state = new AppDownloadStateFetcher.AppDownloadState();
    AppSettings item;
    /**
     * stateChanged and purifyChanged record which parts of state local events have set, so
     * mergeState keeps them over a queried snapshot.
     */
    private boolean stateChanged;
    private boolean purifyChanged;
    /**
     * Becomes true only in mergeState. Until a query result has arrived since the last bindItem,
     * onProgressEvent and onDownloadEvent update state without calling the listener.
     */
    private boolean dirty;

    DownloadStateTracker(DownloadCallback futureCallback) {
        this.listener = futureCallback;
    }

    private void applyProgress(int purifyState, int purifyScore) {
        this.purifyChanged = true;
        this.state.applyPurifyInfo(new PurgeState(purifyState, purifyScore));
        // A purify state of 2 with score 100 forces result 2 and score 100, whatever
        // applyPurifyInfo derived.
        if (purifyState == 2 && purifyScore == 100) {
            this.state.purifyResult = 2;
            this.state.purifyScore = 100;
        }

        AppDownloadStateFetcher.putState(this.item.getDescription(), this.state);
    }

    private void applyDownloadInfo(int rawState, int speedLevel, boolean skipPurify, long localLength, long totalLength, String extra) {
        this.stateChanged = true;
        this.state.status = DownloadStatus.fromCode(rawState);
        this.state.localLength = localLength;
        this.state.totalLength = totalLength;
        this.state.extra = extra;
        // Skipping purification sets the result to 3, which the presenter's onFinish treats like
        // result 1.
        if (skipPurify) {
            this.purifyChanged = true;
            this.state.purifyResult = 3;
        }

        // A negative speed level, such as the -1 default when the broadcast lacks
        // "download_progress_data", leaves the stored progress unchanged.
        if (speedLevel >= 0) {
            this.state.progress = speedLevel;
        }

    }

    /**
     * The queried snapshot replaces state, but fields set by local events win. For example, with
     * stateChanged true, a snapshot with progress 30 ends up with the 55 a download event set.
     */
    private void mergeState(AppDownloadStateFetcher.AppDownloadState appDownloadState) {
        this.dirty = true;
        if (this.stateChanged) {
            appDownloadState.progress = this.state.progress;
            appDownloadState.status = this.state.status;
        }

        if (this.purifyChanged) {
            appDownloadState.purifyScore = this.state.purifyScore;
            appDownloadState.purifyResult = this.state.purifyResult;
        }

        this.state = appDownloadState;
    }

    public AppDownloadStateFetcher.AppDownloadState getState() {
        return this.state;
    }

    /**
     * Resets all flags. It takes the cached state when fetchState returns one; otherwise it builds
     * the state from the install state and from any task the download manager holds for the
     * description. It then draws through onCancel.
     */
    public void bindItem(AppSettings item) {
        this.item = item;
        this.stateChanged = false;
        this.purifyChanged = false;
        this.dirty = false;
        AppDownloadStateFetcher.AppDownloadState state = AppDownloadStateFetcher.fetchState(this.item);
        if (state != null) {
            this.state = state;
        } else {
            this.state = new AppDownloadStateFetcher.AppDownloadState();
            this.state.installStatus = DownloadPaths.getInstallState(AppState.getAppContext(), item.getPackageName(), item.getVersionCode());
            DownloadTask task = AppStoreHelper.getInstance().getDownloadManager().findTask(this.item.getDescription());
            if (task != null && task.getState() != null) {
                this.applyDownloadInfo(task.getState().getCode(), DownloadPaths.getSpeedLevel(task.getDownloadedBytes(), task.getTotalBytes()), false, task.getDownloadedBytes(), task.getTotalBytes(), task.getErrorMessage());
            }
        }

        this.listener.onCancel();
    }

    public void onPackageChanged(String key) {
        if (TextUtils.equals(key, this.item.packageName)) {
            AppDownloadStateFetcher.fetchState(this.item);
        }

    }

    public void onProgressEvent(String url, int state, int progress) {
        if (TextUtils.equals(url, this.item.description)) {
            this.applyProgress(state, progress);
            if (this.dirty) {
                AppDownloadStateFetcher.putState(this.item.getDescription(), this.state);
            }

            if (this.dirty) {
                // State 7 calls onError; every other state, including the 2-with-100 case, calls
                // onFinish.
                if (state == 7) {
                    this.listener.onError();
                } else if (state == 2 && progress == 100) {
                    this.listener.onFinish();
                } else {
                    this.listener.onFinish();
                }
            }
        }

    }

    public void onDownloadEvent(String url, int state, int progress, String extra, long loaded, long total, boolean skip) {
        if (TextUtils.equals(url, this.item.description)) {
            this.applyDownloadInfo(state, progress, skip, loaded, total, extra);
            if (this.dirty) {
                AppDownloadStateFetcher.putState(this.item.getDescription(), this.state);
                // A skipped purification goes to onFinish, since applyDownloadInfo has just set
                // purify result 3; any other download event goes to onStart.
                if (skip) {
                    this.listener.onFinish();
                } else {
                    this.listener.onStart();
                }
            }
        }

    }

    /**
     * Unlike the other handlers this one always notifies, through onCancel, because mergeState
     * sets dirty first.
     */
    public void onQueryResult(String serial, AppDownloadStateFetcher.AppDownloadState state) {
        if (TextUtils.equals(serial, this.item.description)) {
            this.mergeState(state);
            AppDownloadStateFetcher.putState(this.item.getDescription(), this.state);
            this.listener.onCancel();
        }

    }
}
