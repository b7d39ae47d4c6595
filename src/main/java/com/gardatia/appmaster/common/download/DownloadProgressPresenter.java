/*
 * Drives a DownloadProgressLayout for one app item. bind attaches a DownloadStateTracker to the
 * item, registers it with DownloadBroadcastManager and installs a click listener. The tracker then
 * calls back onStart, onFinish, onCancel or onError as broadcasts arrive, and each callback sets
 * buttons, progress and messages from the tracker's current AppDownloadState. onDetach unregisters
 * the tracker. For one purify result a file check runs on TaskExecutor and posts its outcome back
 * through the layout.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.ui.views.DownloadProgressLayout;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.PackageInfoUtil;
import com.gardatia.appmaster.util.TaskExecutor;

import java.io.File;

public class DownloadProgressPresenter implements DownloadCallback {
    private static final String TAG = DownloadProgressPresenter.class.getSimpleName();
    private final Context context;
    private final DownloadStateTracker tracker;
    private final DownloadProgressLayout progressLayout;

    public DownloadProgressPresenter(Context context, DownloadProgressLayout progressLayout) {
        this.tracker = new DownloadStateTracker(this);
        this.context = context;
        this.progressLayout = progressLayout;
    }

    /**
     * Needs a non-null item with a non-empty description, which the tracker uses as the download
     * key; any other item is ignored. Must run on the main looper, or it throws
     * IllegalStateException. bindItem draws the initial state synchronously through onCancel
     * before the tracker is registered for broadcasts.
     */
    private void bindDownload(AppSettings item, String description, boolean clicked) {
        if (item != null && !TextUtils.isEmpty(item.getDescription())) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("should invoked from UI thread");
            } else {
                this.tracker.bindItem(item);
                DownloadBroadcastManager.register(this.tracker);
                this.progressLayout.setClickListener(new ActionClickListener(this, item, clicked));
            }
        }
    }

    /**
     * Not clicked: queues the item with the download manager, with 1 as the second argument.
     * Clicked: purifies the saved APK from DownloadPaths only when the package is currently
     * installed, and otherwise does nothing.
     */
    void performAction(AppSettings item, boolean clicked) {
        if (!clicked) {
            AppStoreHelper.getInstance().getDownloadManager().addTask(item, 1);
        } else if (PackageInfoUtil.getInstalledPackageInfo(AppState.getAppContext(), item.packageName) != null) {
            InstallUtils.purifyPackage(AppState.getAppContext(), item.packageName, DownloadPaths.getApkFile(item.packageName).getAbsolutePath(), item.getDescription());
        }
    }

    final void showState(AppDownloadStateFetcher.AppDownloadState state) {
        this.progressLayout.updateProgress(state.progress, 0);
        this.progressLayout.updateSizeText(state.localLength, state.totalLength, state.extra);
    }

    /**
     * Runs on a TaskExecutor thread via FileCheckRunnable, and the result is posted to the layout
     * so the UI is touched on its thread. A missing file, or a false result from ZNativeCall.a2,
     * shows the state; otherwise the error message is shown.
     */
    void refreshFileState(File file, AppDownloadStateFetcher.AppDownloadState state) {
        if (!file.exists() || !ZNativeCall.a2(file.getAbsolutePath())) {
            this.progressLayout.post(UpdateStateRunnable.create(this, state));
        } else {
            this.progressLayout.post(ShowMessageRunnable.create(this));
        }
    }

    /**
     * Acts only when a save path is recorded and that file no longer exists.
     */
    private void showMissingFile() {
        AppDownloadStateFetcher.AppDownloadState state = this.tracker.getState();
        if (!TextUtils.isEmpty(state.savePath) && !new File(state.savePath).exists()) {
            this.progressLayout.setBtnVisible(2131231523);
            this.progressLayout.showMessage(this.context.getResources().getString(2131231516), 1);
        }
    }

    final void showErrorMessage() {
        this.progressLayout.showMessage(this.context.getResources().getString(2131231516), 1);
    }

    public void onDetach() {
        DownloadBroadcastManager.unregister(this.tracker);
    }

    /**
     * Always binds with clicked false, so a click queues a download.
     */
    public void bind(AppSettings item, String description) {
        this.bindDownload(item, description, false);
    }

    @Override
    public void onStart() {
        AppDownloadStateFetcher.AppDownloadState state = this.tracker.state;
        DownloadStatus status = state.status;
        long done = state.localLength;
        long total = state.totalLength;
        String extra = state.extra;
        int progress = state.progress;
        if (DownloadStatus.isActive(status)) {
            this.progressLayout.updateProgress(progress, 2131231520);
            this.progressLayout.updateSizeText(done, total, extra);
        } else if (DownloadStatus.isCancelled(status)) {
            this.progressLayout.updateProgress(progress, 2131231519);
            this.progressLayout.updateSizeText(done, total, extra);
            this.progressLayout.setMessageWithType(this.context.getResources().getString(2131231515), 1);
        } else if (DownloadStatus.isFailure(status)) {
            this.progressLayout.updateProgress(progress, 2131231521);
            this.progressLayout.showMessage(this.context.getResources().getString(2131231514), 0);
        } else if (DownloadStatus.isSuccess(status)) {
            this.progressLayout.updateProgress(progress, 2131231520);
            this.progressLayout.updateSizeText(done, total, extra);
        }

    }

    @Override
    public void onFinish() {
        AppDownloadStateFetcher.AppDownloadState state = this.tracker.getState();
        int purifyResult = state.purifyResult;
        int purifyProgress = state.purifyScore;
        if (purifyResult != 1 && purifyResult != 3) {
            if (purifyResult == 0) {
                this.progressLayout.setBtnVisible(2131231521);
                this.progressLayout.showMessage(this.context.getResources().getString(2131231514), 0);
            } else if (purifyResult == 2) {
                this.progressLayout.updateProgress(state.progress, 0);
                this.progressLayout.updateSizeText(state.localLength, state.totalLength, state.extra);
                this.progressLayout.setPurifyViewProgress(purifyProgress);
            } else if (purifyResult == 4 && !TextUtils.isEmpty(state.savePath) && new File(state.savePath).exists()) {
                this.progressLayout.setBtnVisible(2131231529);
                File file = new File(state.savePath);
                TaskExecutor.getInstance().execute(FileCheckRunnable.create(this, file, state));
            }
        } else {
            this.progressLayout.setBtnVisible(2131231523);
            this.progressLayout.showMessage(this.context.getResources().getString(2131231516), 1);
        }

    }

    @Override
    public void onCancel() {
        AppDownloadStateFetcher.AppDownloadState state = this.tracker.state;
        int installStatus = state.installStatus;
        DownloadStatus downloadStatus = state.status;
        int purifyResult = state.purifyResult;
        if (installStatus == 2) {
            this.progressLayout.setBtnVisible(2131231524);
        } else {
            if (installStatus != 4) {
                if (downloadStatus == null) {
                    this.showMissingFile();
                    return;
                }

                if (!DownloadStatus.isSuccess(downloadStatus)) {
                    this.onStart();
                    return;
                }
            }

            if (purifyResult != -1) {
                this.onFinish();
            } else {
                this.showMissingFile();
            }
        }

    }

    @Override
    public void onError() {
        this.progressLayout.showPurifyProgress();
    }
}
