package com.gardatia.appmaster.control.permission.purge;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.Purge.InstallApkResult;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;
import java.util.List;

/**
 * Runs one task at a time on its own looper. Message 1 starts the next task; a null from
 * createTask marks the handler idle and asks for a stop check.
 */
abstract class PurgeHandler extends Handler {

    final PurgeService service;
    PurgeNotifier2 callback;
    File workDir;

    PurgeTask2 currentTask;
    protected Object taskLock = new Object();
    private boolean waiting;
    private Object waitLock = new Object();
    private Runnable taskRunnable = new PurgeWaiter(this);

    boolean started;
    boolean isIdle;

    public PurgeHandler(PurgeService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    abstract PurgeTask2 createTask();

    void onInstallFinished(InstallApkResult result) {
        // Captured before the lock so the report below still has the task after currentTask is
        // cleared.
        PurgeTask2 task = currentTask;
        synchronized (taskLock) {
            if (currentTask != null) {
                currentTask.resultCode = result.getResultCode();
                currentTask.resultFlag = result.getResultFlag();
                currentTask.ready = result.isReady();
                callback.notifyItemSwitched(currentTask);
                currentTask = null;
            }
        }
        if (task != null) {
            PurgeReporter.reportPurge(service, task);
        }
        callback.setInfo(null);
        scheduleNext();
    }

    protected void onTasksLoaded(List taskList) {
        ContentValues values = new ContentValues(1);
        values.put("ignored", 0);
        // Each package's "ignored" column is reset to 0; a failed update is skipped so the rest
        // still run.
        for (PurgeTask2 item : (List<PurgeTask2>) taskList) {
            if (!TextUtils.isEmpty(item.packageName)) {
                try {
                    service.getContentResolver().update(AppsContract.APPS_URI, values, "pkgName=?", new String[]{item.packageName});
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void setTaskCancelled(boolean fromStore) {
        synchronized (taskLock) {
            PurgeTask2 task = currentTask;
            // With no task running there is nothing to cancel, so the queue just moves on.
            if (task == null) {
                scheduleNext();
                return;
            }
            task.cancelled = fromStore;
            // Tasks from the system get the cancelled flag but are not marked finished, and their
            // copier is not cancelled.
            if (!task.fromSystem) {
                task.finished = true;
                if (task.callback != null) {
                    task.callback.cancel();
                }
            }
        }

        // Wakes a paused task so it can see the cancel.
        synchronized (waitLock) {
            if (waiting) {
                waiting = false;
                waitLock.notify();
            }
        }
    }

    public void onReady() {
        scheduleNext();
    }

    abstract void onIdle();

    public void scheduleNext() {
        // Pending starts collapse into one, so repeated calls run startTask once.
        removeMessages(1);
        obtainMessage(1).sendToTarget();
    }

    // true once no task was left to run
    public boolean isRunning() {
        return isIdle;
    }

    void startTask() {
        synchronized (taskLock) {
            currentTask = createTask();
        }
        if (currentTask != null) {
            currentTask.outputDir = workDir;
            isIdle = false;
            started = true;
            currentTask.onFinish = taskRunnable;
            currentTask.ready = DeviceUtils.isPackageUnsandboxed(AppState.getAppContext(), currentTask.getPackageName());
            PurgeService.runPurge(service, currentTask, callback);
        } else {
            // No task left: clear the pause flag, stop the callback and let the dispatcher check
            // whether the service can stop.
            isIdle = true;
            started = false;
            waiting = false;
            callback.stop();
            service.mRequestHandler.scheduleStopCheck();
        }
    }

    // pause current work
    void awaitResume() throws InterruptedException {
        synchronized (waitLock) {
            // Blocks only if pause() was called; a single notify from resume or a cancel releases
            // it.
            if (waiting) {
                waitLock.wait();
            }
        }
    }

    // message interface
    public void pause() {
        synchronized (waitLock) {
            // Only sets the flag; the task blocks later, when its onFinish runs awaitResume.
            waiting = true;
        }
        callback.onInit();
    }

    public void resume() {
        // resume from pause
        synchronized (waitLock) {
            if (waiting) {
                waiting = false;
                waitLock.notify();
            }
        }
        callback.onRelease();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startTask();
                break;
        }
    }
}
