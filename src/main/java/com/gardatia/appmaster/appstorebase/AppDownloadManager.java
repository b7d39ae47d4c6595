/*
 * Queues app download requests, drops duplicates by task key, and decides for each request whether
 * to start, stop, resume, re-check or offer to install an APK. addTask builds a common
 * DownloadTask and a state snapshot, stores a wrapper in pendingTasks and posts a
 * PendingDownloadTask to DaemonHandler. That runnable calls handleTask and then removes the key,
 * so an addTask for a key that is already queued does nothing. handleTask branches on the
 * snapshot's status and sends work to startDownload, resumeDownload or promptInstall, which call
 * the DownloadManager built in the constructor. Each network check that fails posts a ToastTask.
 */
package com.gardatia.appmaster.appstorebase;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;
import com.gardatia.appmaster.common.download.DownloadManager;
import com.gardatia.appmaster.common.download.DownloadNotifier;
import com.gardatia.appmaster.common.download.DownloadStatistics;
import com.gardatia.appmaster.common.download.DownloadStatus;
import com.gardatia.appmaster.common.download.InstallSysDialog;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppDownloadManager {
    private static final String TAG = AppDownloadManager.class.getSimpleName();

    /**
     * Maps a task key to its queued wrapper task. addTask writes it and the posted
     * PendingDownloadTask removes from it, so it is wrapped as a synchronized map.
     */
    final Map pendingTasks = Collections.synchronizedMap(new HashMap());
    /**
     * Taken once per manager from DaemonHandler.nextId and passed as the 'what' of every delayed
     * post made by addTask.
     */
    private final int executorId = DaemonHandler.nextId();
    final Context context = AppState.getAppContext();
    private final DownloadManager downloader;

    AppDownloadManager() {
        downloader = new DownloadManager(context, new DownloadServiceController(this));
    }

    /**
     * A null status means no recorded download, so the request goes to startDownload. Any other
     * status is routed by the switch and then reported through updateNotification.
     */
    void handleTask(DownloadTask task) {
        AppDownloadState appState = task.downloadState;
        com.gardatia.appmaster.common.download.DownloadTask dlTask = task.download;
        DownloadStatus downloadStatus = appState.status;

        if (downloadStatus == null) {
            startDownload(appState, dlTask);
        } else {
            String savePath = appState.savePath;
            File taskFile = new File(savePath);

            switch (downloadStatus) {

                // A finished download whose purify result counts as success is offered for
                // install. Results 2 and 4 do nothing. Any other result re-checks the file through
                // resumeDownload.
                case SUCCESS:
                    if (AppDownloadState.isSuccess(appState.purifyResult)) {
                        promptInstall(appState, dlTask, taskFile);
                    } else if (appState.purifyResult != 2
                            && appState.purifyResult != 4) {
                        resumeDownload(appState, dlTask, taskFile);
                    }
                    break;

                // While a task is waiting or running, handling it again stops it, so a repeated
                // request acts as a toggle.
                case WAITING:
                case STARTED:
                case LOADING:
                    downloader.stopTask(dlTask.taskKey);
                    break;

                // Unlike SUCCESS, a cancelled or failed row with an unsuccessful purify result is
                // always resumed, whatever the result code.
                case CANCELLED:
                case FAILURE:
                    if (AppDownloadState.isSuccess(appState.purifyResult)) {
                        promptInstall(appState, dlTask, taskFile);
                    } else {
                        resumeDownload(appState, dlTask, taskFile);
                    }
                    break;

                default:
                    Logger.logError(TAG, "Wrong state:" + downloadStatus);
                    break;
            }
            // This runs after every branch, including the default one. It reports only for
            // cancelled rows (resume) and failed rows (retry).
            updateNotification(appState);
        }
    }

    /**
     * Reports download statistics rather than a notification. With no status, a pending install
     * status counts as an update and anything else as a new download.
     */
    private void updateNotification(AppDownloadState appState) {
        if (appState.status == null) {
            if (AppSettings.isStatusPending(appState.installStatus)) {
                DownloadStatistics.reportUpdate();
            } else {
                DownloadStatistics.reportDownload();
            }
        } else if (DownloadStatus.isCancelled(appState.status)) {
            DownloadStatistics.reportResume();
        } else if (DownloadStatus.isFailure(appState.status)) {
            DownloadStatistics.reportRetry();
        }
    }

    /**
     * Does nothing offline, apart from the toast posted by isNetworkAvailable. If the install
     * status is active, the task is completed at once. Otherwise the APK on disk is checked in
     * order: version match, then verified APK, then a fresh download.
     */
    private void startDownload(AppDownloadState appState, com.gardatia.appmaster.common.download.DownloadTask dlTask) {
        if (isNetworkAvailable()) {
            if (AppSettings.isStatusActive(appState.installStatus)) {
                downloader.onTaskSuccess(dlTask);
            } else {

                File taskFile = DownloadPaths.getApkFile(dlTask.getPackageName());
                if (DownloadPaths.isVersionMatch(context, taskFile, dlTask.getVersionCode())) {
                    // The task is marked SUCCESS with result code 1 before syncRecord, so the
                    // synced record holds the finished state before purifyPackage runs.
                    dlTask.setState(DownloadStatus.SUCCESS);
                    dlTask.setTempFilePath(taskFile.getAbsolutePath());
                    dlTask.setResultCode(1);

                    DownloadNotifier.syncRecord(context, dlTask);

                    InstallUtils.purifyPackage(context, dlTask.getPackageName(),
                            taskFile.getAbsolutePath(), dlTask.taskKey);
                } else if (DownloadPaths.isApkVerified(context, taskFile, dlTask)) {
                    // If a verified APK cannot enter idle, the task is not completed. The system
                    // install dialog is shown instead.
                    if (PurgeEligibility.canEnterIdle(dlTask.getPackageName(), dlTask.getVersionCode(), taskFile.getAbsolutePath())) {
                        dlTask.setTempFilePath(taskFile.getAbsolutePath());
                        downloader.onTaskSuccess(dlTask);
                    } else {
                        InstallSysDialog.show(dlTask.getPackageName(), taskFile, dlTask.url);
                    }
                } else {
                    downloader.startTask(dlTask, taskFile, appState.apkMd5);
                    updateNotification(appState);
                }
            }
        }
    }

    /**
     * The version check comes before the network check, so a matching file on disk is purified
     * even when offline. Every other path needs a network.
     */
    private void resumeDownload(AppDownloadState appState, com.gardatia.appmaster.common.download.DownloadTask dlTask, File taskFile) {
        if (DownloadPaths.isVersionMatch(context, taskFile, dlTask.getVersionCode())) {
            InstallUtils.purifyPackage(context, dlTask.getPackageName(),
                    taskFile.getAbsolutePath(), dlTask.taskKey);
        } else if (isNetworkAvailable()) {
            if (AppSettings.isStatusActive(appState.installStatus)) {
                downloader.onTaskSuccess(dlTask);
            } else if (DownloadPaths.isApkVerified(context, taskFile, dlTask)) {
                dlTask.setTempFilePath(taskFile.getAbsolutePath());
                downloader.onTaskSuccess(dlTask);
            } else {
                downloader.startTask(dlTask, taskFile, appState.apkMd5);
            }
        }
    }

    /**
     * Returns false and posts a ToastTask through runOrPost as a side effect, so callers show
     * nothing of their own when offline.
     */
    private boolean isNetworkAvailable() {
        if (HttpUtil.isNetworkAvailable(context)) {
            return true;
        }

        DaemonHandler.runOrPost(ToastTask.create(this));
        return false;
    }

    final void showNetworkTip() {
        ToastUtils.showToast(context, R.string.uus_common_no_connect_hint);
    }

    /**
     * Shows the install dialog only for a verified APK. Otherwise the APK is downloaded again,
     * which needs a network.
     */
    private void promptInstall(AppDownloadState appState, com.gardatia.appmaster.common.download.DownloadTask dlTask, File taskFile) {
        if (DownloadPaths.isApkVerified(context, taskFile, dlTask)) {
            InstallSysDialog.show(dlTask.getPackageName(), taskFile, dlTask.url);
        } else if (isNetworkAvailable()) {
            downloader.startTask(dlTask, taskFile, appState.apkMd5);
        }
    }

    public void addTask(AppSettings setting, int downloadType) {
        com.gardatia.appmaster.common.download.DownloadTask dlTask = com.gardatia.appmaster.common.download.DownloadTask.create(setting, downloadType);
        AppDownloadState state = AppDownloadStateFetcher.getState(setting);
        dlTask.setStartTime(state.downloadId);
        dlTask.setSdkVersion(state.installStatus);

        // Requests whose install status is pending or done are placed in queue type 2.
        if (AppSettings.isStatusPending(dlTask.getSdkVersion())
                || AppSettings.isStatusDone(dlTask.getSdkVersion())) {
            dlTask.setQueueType(2);
        }

        // An install status of 2 launches the package and queues nothing, so pendingTasks is left
        // untouched.
        if (state.installStatus == 2) {
            InstallUtils.launchApp(setting.packageName, true);
        } else {
            String taskKey = dlTask.getTaskKey();

            if (!pendingTasks.containsKey(taskKey)) {
                DownloadTask task = new DownloadTask(this, dlTask, state);
                pendingTasks.put(taskKey, task);
                // The wrapper is posted with no delay and used as the post token, with the
                // runnable that handles it and frees its key.
                DaemonHandler.postDelayedWithWhat(executorId,
                        task, new PendingDownloadTask(this, task, taskKey), 0L);
            }
        }
    }

    /**
     * Both delegate to cancelTask; only the boolean passed differs: deleteTask also deletes the
     * file, removeTask keeps it.
     */
    public void deleteTask(String key) {
        downloader.cancelTask(key, true);
    }

    public void removeTask(String key) {
        downloader.cancelTask(key, false);
    }

    /**
     * Delegates the lookup to the underlying DownloadManager by task key.
     */
    public com.gardatia.appmaster.common.download.DownloadTask findTask(String key) {
        return downloader.findTask(key);
    }
}
