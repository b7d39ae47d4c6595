/*
 * Runs app downloads. startTask checks free space and the package's cache record, builds a signed
 * download URL with statistics parameters, creates an HTTP task whose TaskDownloadCallback reports
 * back into this manager, and adds the task to an in-memory list. That list is shared with
 * StorageSpaceChecker and guarded by synchronizing on it. The service starts when the first task
 * is added and stops when removeTask empties the list. cancelTask and stopTask look for a task in
 * memory first and then in DownloadTable; toasts are passed to DaemonHandler as small Runnable
 * wrappers.
 */
package com.gardatia.appmaster.common.download;

import android.content.ContentUris;
import android.content.Context;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.DownloadServiceCallback;
import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Manages the running app download tasks.
 */
public class DownloadManager {

    static final String TAG = DownloadManager.class.getSimpleName();

    final Context context;

    final DownloadNotifier notifier;

    final DownloadCacheStore fileCache;

    /**
     * The checker is given the same list object as the manager.
     */
    private final StorageSpaceChecker limiter;

    /**
     * A raw LinkedList; every access in this class synchronizes on it.
     */
    private final List tasks = new LinkedList();

    private final DownloadServiceCallback listener;

    public DownloadManager(Context context, DownloadServiceCallback listener) {
        this.context = context;
        this.notifier = new DownloadNotifier(context);
        this.limiter = new StorageSpaceChecker(tasks);
        this.listener = listener;
        this.fileCache = new DownloadCacheStore();
    }

    /**
     * The HTTP request is cancelled unless it already was. The DB row is always
     * deleted. The temp file is deleted only when requested and only if it is a regular file.
     */
    private void cancelAndDelete(DownloadTask task, boolean deleteFile) {
        HttpDownloadTask httpTask = task.getRequest();
        if (httpTask != null && !httpTask.isTaskCancelled()) {
            httpTask.cancel();
        }

        // The row id is the task's startTime, the same value that DownloadTask uses for equality
        // and hashing.
        context.getContentResolver().delete(ContentUris.withAppendedId(DownloadTable.CONTENT_URI, task.getStartTime()), null, null);

        File file = new File(task.getTempFilePath());
        if (deleteFile && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    final void postNotification(String packageName, final String tempFilePath, final String filePathNotify,
        boolean installed) {
        // The installed flag chooses between background purify and local purify. The temp path may
        // be null, as onTaskSuccess passes it for an active SDK status, and onTaskSuccess passes
        // the task key as the notify path.
        if (installed) {
            LocalPurifyLauncher.startPurifyBackground(this.context, packageName, tempFilePath, filePathNotify);
        } else {
            LocalPurifyLauncher.startLocalPurify(this.context, packageName, tempFilePath, filePathNotify);
        }
    }

    final void showErrorToast() {
        ToastUtils.show(this.context, 2131230890);
    }

    private void addTask(DownloadTask task) {
        synchronized (this.tasks) {
            // The empty check runs before the add and under the lock, so only the change from zero
            // tasks to one starts the service. Without a listener, tasks are still tracked.
            if (this.tasks.size() == 0 && this.listener != null) {
                this.listener.startService();
            }
            this.tasks.add(task);
        }
    }

    final void showWarningToast() {
        ToastUtils.show(this.context, 2131230850);
    }

    /**
     * stops the service when no task is left
     */
    final void removeTask(DownloadTask task) {
        synchronized (tasks) {
            // remove matches through DownloadTask.equals, which compares only startTime.
            tasks.remove(task);

            if (tasks.size() == 0 && listener != null) {
                listener.stopService();
            }
        }
    }

    /** 
     * statistics parameters of the download url
     */
    private Map buildStatParams(DownloadTask task) {
        Map params = new HashMap();
        params.put("pkg", task.getPackageName());
        params.put("vc", String.valueOf(task.getVersionCode()));

        // Source and keyword are sent only when they are non-empty.
        if (!TextUtils.isEmpty(task.source)) {
            params.put("s", task.source);
        }

        if (!TextUtils.isEmpty(task.keyword)) {
            params.put("kw", task.keyword);
        }

        // "dt" combines whether the temp file already exists with whether the SDK status is
        // pending: no file gives "1" or "0", and an existing file gives "11" or "10". Only the
        // no-file case stamps lastUpdateTime, which onRetry later checks before refreshing it.
        File file = new File(task.getTempFilePath());
        if (!file.exists()) {
            params.put("dt", AppSettings.isStatusPending(task.getSdkVersion()) ? "1" : "0");
            task.setLastUpdateTime(System.currentTimeMillis());
        } else {
            params.put("dt", AppSettings.isStatusPending(task.getSdkVersion()) ? "11" : "10");
        }

        return params;
    }

    /**
     * find a download task from memory
     */
    public DownloadTask findTask(String key) {
        synchronized (tasks) {
            // A linear search by task key, not package name, where the first match wins. key must
            // not be null, because key.equals is called on it.
            for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                DownloadTask task = (DownloadTask) iterator.next();
                if (key.equals(task.getTaskKey())) {
                    return task;
                }
            }

            return null;
        }
    }

    /**
     * marks the task as downloaded and starts purify
     */
    public void onTaskSuccess(DownloadTask task) {
        /**
         * TaskDownloadCallback有相同的调用
         */
        task.setState(DownloadStatus.SUCCESS);
        task.setResultCode(-1);

        // An active SDK status sends a null temp path to purify.
        boolean active = AppSettings.isStatusActive(task.getSdkVersion());

        postNotification(
            task.packageName,
            active ? null : task.getTempFilePath(),
            task.taskKey,
            AppSettings.isStatusInstalled(task.getSdkVersion()));

        notifier.onPurifyResultChanged(task);
    }

    /**
     * starts downloading the task into its temp file
     */
    public void startTask(DownloadTask task, File target, String oldMd5) {
        // The order matters: prepareDownload may delete the temp file, and buildStatParams then
        // reads whether that file still exists. Either early return leaves the task out of the
        // list and the service untouched.
        if (!limiter.hasEnoughSpace(task.getFileSize())) {
            DaemonHandler.runOrPost(ShowWarningToastTask.create(this));
            return;
        }

        if (!fileCache.prepareDownload(target, task, oldMd5)) {
            DaemonHandler.runOrPost(ShowErrorToastTask.create(this));
            return;
        }
        String url = ApiUrls.signUrl(ApiUrls.getRawApkDownloadUrl(), buildStatParams(task));
        /**
         * 当{@code callback}触发回调时，回调事件被通知给{@link DownloadManager}
         */
        TaskDownloadCallback callback = new TaskDownloadCallback(this, task);
        HttpDownloader downloader = new HttpDownloader();
        /**
         * 此{@code httpTask}被task持有
         */
        HttpDownloadTask httpTask = downloader.createTask(callback);

        // From here the task holds its HTTP request; the callbacks read its status, and
        // cancelAndDelete and stopTask reach the request through the task.
        task.setRequest(httpTask);
        downloader.enqueueGet(httpTask, url, task.getTempFilePath(), task.isAutoStart(), task.isCached());

        // The task's state starts as the request's status right after enqueueing, and the result
        // code resets to -1.
        task.setState(httpTask.getStatus());
        task.setResultCode(-1);

        addTask(task);
    }

    /**
     * cancel a download task by key
     * if {@code deleteFile} is true, remove the downloaded file.
     */
    public void cancelTask(String pkgName, boolean deleteFile) {
        // pkgName is matched against task keys in memory, then passed to DownloadTable.queryByUrl
        // when no running task matches.
        DownloadTask task = findTask(pkgName);
        if (task == null) {
            task = DownloadTable.queryByUrl(AppState.getAppContext(), pkgName);
        }
        if (task != null) {
            cancelAndDelete(task, deleteFile);
        }
    }

    /**
     * stop a download task by key.
     */
    public void stopTask(String pkgName) {
        DownloadTask task = findTask(pkgName);
        if (task == null) {
            task = DownloadTable.queryByUrl(AppState.getAppContext(), pkgName);
        }
        if (task != null) { 
            HttpDownloadTask httpTask = task.getRequest();
            // A task with a live request is cancelled through it. A task known only from the table
            // gets CANCELLED written directly to its row, which is keyed by startTime.
            if (httpTask != null) {
                httpTask.cancel();
            } else {
                task.setState(DownloadStatus.CANCELLED);
                DownloadTable.updateState(context, task.getStartTime(), task.getState().getCode());
            }
        }
    }

}
