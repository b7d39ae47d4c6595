/*
 * Receives one HTTP download's events for one task and turns them into task state,
 * DownloadNotifier calls and statistics reports. Most handlers copy the request's status into the
 * task, so the task must already hold its request, which startTask sets before enqueueing. On
 * success the temp file is renamed and verified, then either purified or offered through the
 * system install dialog. Success, failure and finish each remove the task from the manager last,
 * which can stop the service.
 */
package com.gardatia.appmaster.common.download;

import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.log.Logger;

import java.io.File;

/**
 * 异步回调类，{@code notifier}根据类型向外部对象回传回调信号
 *
 */
public class TaskDownloadCallback extends ResponseHandler {

    final DownloadManager manager;
    private final DownloadTask task;

    public TaskDownloadCallback(DownloadManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    /**
     * marks the task as waiting and notifies the start.
     */
    @Override
    public void onStart() {
        // Unlike the other handlers, this one sets WAITING directly instead of reading the
        // request's status.
        task.setState(DownloadStatus.WAITING);
        manager.notifier.onDownloadStart(task);
    }

    /**
     * update download state and notify the progress.
     */
    @Override
    public void onProgress(long downloadedBytes, long totalBytes, String errorMessage, boolean noMemory) {
        // getRequest must be non-null here, or this throws.
        task.setState(task.getRequest().getStatus());

        // 更新task的downloadedBytes与totalBytes属性
        task.setDownloadedBytes(downloadedBytes);
        task.setTotalBytes(totalBytes);
        task.setErrorMessage(errorMessage);
        manager.notifier.onDownloadProgress(task);
    }

    /**
     * 1. 临时文件重命名 2. 删除缓存信息 3. 校验并净化或安装apk 4. 通知结果
     * 
     */
    @Override
    public void onSuccess(HttpResponseInfo response) {
        String tempFilePath = task.getTempFilePath();

        // rename temp file to download file
        /**
         * 下载的临时文件
         */
        if (tempFilePath.endsWith(".tmp")) {
            File tmpFile = new File(tempFilePath);
            if (tmpFile.exists()) {
                String specFile = tempFilePath.substring(0, tempFilePath.lastIndexOf("."));
                if (tmpFile.renameTo(new File(specFile))) {
                    task.setTempFilePath(specFile);
                    manager.fileCache.deleteCache(task.getPackageName());
                }
            }
        }

        /**
         * apk被保存的位置
         */
        File downloadFile = new File(task.getTempFilePath());
        boolean complete = DownloadPaths.isApkVerified(manager.context, downloadFile, task);
        // A failed check deletes the file and marks the task FAILURE, but the cleanup, report,
        // complete notification and removal below still run.
        if (!complete) {
            downloadFile.delete(); // 校验失败，删除
            task.setState(DownloadStatus.FAILURE);
            Logger.logError(DownloadManager.TAG, "Downloaded file has issue.");
        } else {
            // 采集APK以供后台净化
            if (PurgeEligibility.canEnterIdle(task.getPackageName(), task.getVersionCode(),
                downloadFile.getAbsolutePath())) {
                // An eligible APK gets SUCCESS, result -1 and purify, with the installed flag
                // taken from the SDK status. Otherwise the result code 3 and the system dialog
                // mark the skipped purify.
                task.setState(DownloadStatus.SUCCESS);
                task.setResultCode(-1);
                /** apk purify*/ 
                manager.postNotification(task.packageName, task.getTempFilePath(), task.taskKey,
                    AppSettings.isStatusInstalled(task.getSdkVersion()));
            } else {
                // 跳过后台采集，但要显示系统对话框
                task.setResultCode(3);
                task.setState(DownloadStatus.SUCCESS);
                InstallSysDialog.show(task.getPackageName(), downloadFile, task.url);
            }
        }

        // Cleanup of the download directory is scheduled on every success callback, whether or not
        // the APK was verified.
        ApkCache.scheduleCleanup(manager.context, new File(DownloadPaths.getDownloadDir()));

        DownloadStatistics.reportEnd(task);

        manager.notifier.onDownloadComplete(task); // 成功还是失败，都会回调

        manager.removeTask(task);
    }

    /**
     * response to failure callback.
     */
    @Override
    public void onFailure(Exception exception, String errorMessage) {
        // The task takes the request's status, so the notifier and the failure report see the
        // request's own state.
        task.setState(task.getRequest().getStatus());
        manager.notifier.onDownloadFailure(task, exception);
        DownloadStatistics.reportFailure(task);
        manager.removeTask(task);
    }

    /**
     * update state and invoke {@link DownloadNotifier#onDownloadPending(DownloadTask)}
     */
    @Override
    public void onRetry() {
        task.setState(task.getRequest().getStatus());
        // The time is refreshed only when it was set before, which buildStatParams does for a
        // download that starts with no temp file.
        if (task.getLastUpdateTime() > 0) {
            task.setLastUpdateTime(System.currentTimeMillis());
        }
        manager.notifier.onDownloadPending(task);
    }

    /**
     * respond to request finishment
     */
    @Override
    public void onFinish() {
        // Reports a pause and notifies cancellation before removing the task, so the notifier
        // still sees it with its final state.
        task.setState(task.getRequest().getStatus());
        DownloadStatistics.reportPause(task);
        manager.notifier.onDownloadCancelled(task);
        manager.removeTask(task);
    }
    
}
