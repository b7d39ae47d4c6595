/*
 * Lazily created singleton that queues APK purge tasks and runs them one at a time through the
 * BasePurgeService lifecycle. Each lifecycle hook reports its stage as an
 * action_local_purify_response local broadcast and records the same state in LocalPurifyLauncher.
 * PurgeTaskHandler2 feeds the queue: message 101 builds a PurgeItem and calls addTask, and message
 * 102 calls removeTask. currentTask is assigned only in onStateChanged and read by the stage
 * hooks. pendingTasks is shared with the handler and with queryStatus under its own monitor. The
 * constructor registers the instance as LocalPurifyLauncher's resolver.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.ui.activity.InstallerCleanActivity;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.PurgeState;
import com.gardatia.appmaster.util.PurifyStatusProvider;

import java.io.File;
import java.util.LinkedList;

public class PurgeManager extends BasePurgeService implements PurifyStatusProvider {

    static final String TAG3 = PurgeManager.class.getSimpleName();

    private static PurgeManager instance;
    /**
     * Set by addTask when it starts a task and cleared only by pollTarget when the queue is empty,
     * so addTask starts work only when nothing is in progress.
     */
    private boolean taskRunning = false;

    /**
     * Task being processed; set through onStateChanged, never directly by addTask.
     */
    PurgeItem currentTask;
    /**
     * FIFO queue: addTask appends and pollTarget pops the head. All reads and writes here, and in
     * PurgeTaskHandler2, synchronize on this list.
     */
    LinkedList<BaseItem> pendingTasks = new LinkedList<BaseItem>();

    private Handler handler = null;

    private PurgeManager(){
        LocalPurifyLauncher.resolver = this;
        initHandler();
    }

    private void initHandler() {
        handler = new PurgeTaskHandler2(this);
    }

    /**
     * Does nothing if the queue is already ACTIVE or no target exists; otherwise it marks the
     * queue ACTIVE and dispatches the state once.
     */
    private void activateQueue() {
        if ( state == com.gardatia.appmaster.control.permission.purge.PurgeState.ACTIVE || getTarget() == null ) {
            return;
        }
        state = com.gardatia.appmaster.control.permission.purge.PurgeState.ACTIVE;
        dispatchState();
    }

    /**
     * Sets INACTIVITE unconditionally and lets the base class enter the inactive state.
     */
    private void deactivateQueue() {
        state = com.gardatia.appmaster.control.permission.purge.PurgeState.INACTIVITE;
        enterInactiveState();
    }

    /**
     * Maps a stage code to a percent. For example, 10005 gives 45, and 10009 or 10010 gives 100.
     * Unlike PurgeResultNotifier.getProgress, 10001 is not listed, so it gives 0, as does any
     * other value.
     */
    private int mapProgress(int value) {
        switch ( value ) {
            case 10002: {
                return 15;
            }
            case 10003: {
                return 25;
            }
            case 10004: {
                return 35;
            }
            case 10005: {
                return 45;
            }
            case 10006: {
                return 55;
            }
            case 10007: {
                return 65;
            }
            case 10008: {
                return 85;
            }
            case 10009:
            case 10010: {
                return 100;
            }
        }
        return 0;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and the constructor's
     * resolver registration runs once.
     */
    public static synchronized PurgeManager getInstance() {
        if ( instance == null ) {
            instance = new PurgeManager();
        }
        return instance;
    }

    /**
     * Broadcasts state 3 with the mapped progress and records it under pkg. The handler passes the
     * second path with value 0, giving progress 0. An empty pkg sends nothing.
     */
    void sendDownloadProgress(String pkg, int value) {
        if ( !TextUtils.isEmpty(pkg) ) {
            int progress = mapProgress(value);
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 3);
            intent.putExtra("download_progress_url", pkg);
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(pkg, new com.gardatia.appmaster.util.PurgeState(3, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * A nonempty ext matches on path alone; otherwise both the package name and the subtitle,
     * which holds the APK path, must equal the target's.
     */
    boolean matchTask(String pkgName, String pkg, String ext, PurgeItem target) {
        if ( !TextUtils.isEmpty(ext) ) {
            return TextUtils.equals(ext, target.getPath());
        }
        return TextUtils.equals(pkgName, target.getPackageName()) && TextUtils.equals(pkg, target.getSubtitle());
    }

    /**
     * Returns true only when every value is nonempty, and true for no arguments.
     */
    boolean allNotEmpty(String... values) {
        for ( String value : values ) {
            if ( TextUtils.isEmpty(value) ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Announces state 6 only if another task is already current, then enqueues. If nothing is
     * running, it starts the queue head, which is this task when the queue was empty.
     */
    void addTask(PurgeItem task) {
        synchronized ( pendingTasks ) {
            if ( currentTask != null ) {
                notifyQueued(task);
            }
            pendingTasks.add(task);
        }
        if ( !taskRunning ) {
            taskRunning = true;
            startTask(pollTarget());
        }
    }

    /**
     * Does nothing when there is no current target, even if pending items match. If pkg is the
     * target, the queue is deactivated and the target marked dead. Otherwise the queue is
     * deactivated, matching pending items are dropped, and the queue is reactivated.
     */
    void removeTask(String pkg) {
        if ( getTarget() == null ) {
            return;
        }
        deactivateQueue();
        if ( pkg.equals(getTarget().getPackageName()) ) {
            markDead();
        } else {
            // Collecting the matches first avoids removing from the list while iterating it, which
            // would throw ConcurrentModificationException.
            LinkedList<BaseItem> doomed = new LinkedList<BaseItem>();
            synchronized ( pendingTasks ) {
                for ( BaseItem qitem : pendingTasks ) {
                    if ( pkg.equals(qitem.getPackageName()) ) {
                        doomed.add(qitem);
                    }
                }
                pendingTasks.removeAll(doomed);
            }
            activateQueue();
        }
    }

    /**
     * Broadcasts state 7 with the path, the APK path as apk_path and the mapped progress; it is
     * skipped when the task has no path.
     */
    @Override
    protected void onBeforeStart() {
        if ( !TextUtils.isEmpty(currentTask.getPath()) ) {
            int progress = mapProgress(currentTask.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 7);
            intent.putExtra("download_progress_url", currentTask.getPath());
            intent.putExtra("apk_path", currentTask.getSubtitle());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(currentTask.getPath(), new PurgeState(7, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Same as onBeforeStart but with state 1.
     */
    @Override
    protected void onIdleEntering() {
        if ( !TextUtils.isEmpty(currentTask.getPath()) ) {
            int progress = mapProgress(currentTask.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 1);
            intent.putExtra("download_progress_url", currentTask.getPath());
            intent.putExtra("apk_path", currentTask.getSubtitle());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(currentTask.getPath(), new PurgeState(1, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts state 2 with no apk_path; it is skipped for an empty path.
     */
    @Override
    protected void onActiveStep() {
        if ( !TextUtils.isEmpty(currentTask.getPath()) ) {
            int progress = mapProgress(currentTask.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 2);
            intent.putExtra("download_progress_url", currentTask.getPath());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(currentTask.getPath(), new PurgeState(2, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    protected void onFailed() {
        // Failure reuses sendDownloadProgress, so it reports state 3 with the task's mapped
        // progress.
        sendDownloadProgress(currentTask.getPath(), currentTask.getCount());
    }

    /**
     * Broadcasts state 4 for the current task's path.
     */
    @Override
    protected void onSucceeded() {
        if ( !TextUtils.isEmpty(currentTask.getPath()) ) {
            int progress = mapProgress(currentTask.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 4);
            intent.putExtra("download_progress_url", currentTask.getPath());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(currentTask.getPath(), new PurgeState(4, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts state 5 for the current task's path.
     */
    @Override
    protected void onFailedWithReport() {
        if ( !TextUtils.isEmpty(currentTask.getPath()) ) {
            int progress = mapProgress(currentTask.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 5);
            intent.putExtra("download_progress_url", currentTask.getPath());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(currentTask.getPath(), new PurgeState(5, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Returns status 2 with the mapped progress when url is the current task's path, status 6 with
     * default progress when url belongs to a pending task, and null otherwise. It also returns
     * null whenever no task is current, even if tasks are pending.
     */
    @Override
    public com.gardatia.appmaster.util.PurgeState queryStatus(String url) {
        if ( currentTask == null ) {
            return null;
        }
        if ( url.equals(currentTask.getPath()) ) {
            com.gardatia.appmaster.util.PurgeState state = new com.gardatia.appmaster.util.PurgeState();
            state.status = 2;
            state.progress = mapProgress(currentTask.getCount());
            Logger.error(TAG3, "getPurgeState:" + currentTask.getPackageName() + ":" + state);
            return state;
        } else {
            synchronized ( pendingTasks ) {
                for ( BaseItem task : pendingTasks ) {
                    // The cast holds because addTask is the only way items enter the queue and it
                    // takes PurgeItem.
                    if ( url.equals(((PurgeItem)task).getPath()) ) {
                        com.gardatia.appmaster.util.PurgeState state = new com.gardatia.appmaster.util.PurgeState();
                        state.status = 6;
                        Logger.error(TAG3, "getPurgeState:" + task.getPackageName() + ":" + state);
                        return state;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onStateChanged(BaseItem target) {
        // This is the only assignment of currentTask; every hook that reads it depends on the base
        // class calling this first.
        currentTask = (PurgeItem) target;
    }

    /**
     * Queued notice (state 6) for a task added while another is current; it is skipped when the
     * task has no path.
     */
    protected void notifyQueued(PurgeItem task) {
        if ( !TextUtils.isEmpty(task.getPath()) ) {
            int progress = mapProgress(task.getCount());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 6);
            intent.putExtra("download_progress_url", task.getPath());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(task.getPath(), new PurgeState(6, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Deletes the private "/store" copy. For a task with a second APK path, it also deletes the
     * "gardatia" folder beside that APK and then the APK itself. Folders are renamed with a
     * timestamp suffix before deletion, so their original path is free at once.
     */
    @Override
    protected void onResultReady(boolean r, BaseItem comp) {
        // Runs for every result, whether it succeeded or failed, and the r flag is not consulted.
        File dest = new File(AppState.getAppContext().getFilesDir() + "/store");
        File newDest;
        if (dest.exists()) {
            newDest = new File(dest.getAbsolutePath() + System.currentTimeMillis());
            dest.renameTo(newDest);
            PurgeHelper.deleteFileSafely(newDest.getAbsolutePath());
        }

        String apkPath2 = ((PurgeItem) comp).getPackageName2();
        if ( !TextUtils.isEmpty(apkPath2) ) {
            String path = new File(apkPath2).getParent();
            File src = new File(path + "/gardatia");
            if (src.exists()) {
                File newSrc = new File(src.getAbsolutePath() + System.currentTimeMillis());
                src.renameTo(newSrc);
                PurgeHelper.deleteFileSafely(newSrc.getAbsolutePath());
            }

            File file = new File(apkPath2);
            if(file.exists()) {
                file.delete(); //apk文件必须最后删除
            }
        }

    }


    @Override
    public BaseItem getTarget() {
        return currentTask;
    }

    @Override
    protected boolean shouldSkip() {
        return false;
    }

    @Override
    protected boolean isInstallOnly() {
        return false;
    }

    /**
     * Opens InstallerCleanActivity with the task when it is selected (the install-only flag from
     * message 101) but not enabled (the archive lacks hasMinSdk, or it was built from
     * installed-package info).
     */
    @Override
    protected void onPrepare() {
        if ( !currentTask.isEnabled() && currentTask.getSelected() ) {
            Intent intent = new Intent(context, InstallerCleanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("task", currentTask);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean performInstall() {
        return false;
    }

    /**
     * Returns whether the APK can be used, copying it when needed. A temp file probes whether the
     * APK's folder is writable. If it is not writable, or the path is under /data/, the APK is
     * copied to files/store when there is no second path, or to the second path otherwise, and the
     * subtitle is pointed at the copy. The result is false only when that copy fails.
     */
    @Override
    protected boolean checkPermission() {
        boolean flag = true;
        String sourceFilePath = currentTask.getSubtitle();
        String path = new File(sourceFilePath).getParent();
        boolean hasPermission = false;
        // Probe whether the APK's folder is writable
        try {
            // createTempFile throws if the folder is missing or not writable; any exception,
            // including a null parent, leaves hasPermission false.
            File dirs = File.createTempFile("a.txt", null, new File(path));
            hasPermission = true;
            dirs.delete();
        } catch (Exception e) {
        }

        if (!hasPermission || sourceFilePath.startsWith("/data/") || sourceFilePath.startsWith("data/")) {
            String apkPath2 = currentTask.getPackageName2();
            if (TextUtils.isEmpty(apkPath2)) {
                flag = tracker.copyApk(currentTask.getPackageName(), sourceFilePath, "/store");
                // Uses the same files/store/<package>.apk form that prepare builds.
                apkPath2 = new File(AppState.getAppContext().getFilesDir() + "/store/" + currentTask.getPackageName() + ".apk").getAbsolutePath();
            } else {
                flag = tracker.copyToPath(sourceFilePath, apkPath2);
            }

            if (flag) {
                currentTask.setSubtitle(apkPath2);
            }
        }
        return flag;
    }

    @Override
    protected boolean applyPermission() {
        return helper.runPurgeTask(currentTask);
    }

    @Override
    protected void prepare() {
        // Gives a task with no APK path the default files/store/<package>.apk location.
        if (TextUtils.isEmpty(currentTask.getSubtitle())) {
            String path = AppState.getAppContext().getFilesDir() + "/store/" + currentTask.getPackageName() + ".apk";
            currentTask.setSubtitle(path);
        }
    }

    @Override
    protected BaseItem pollTarget() {
        // Pops the next task, or clears taskRunning and returns null when the queue is empty. The
        // archive is re-read so that enabled follows hasMinSdk, and when hasMinSdk holds the count
        // becomes 10009, which maps to 100. An unreadable or system archive leaves the task's
        // flags unchanged.
        synchronized ( pendingTasks ) {
            if ( pendingTasks.isEmpty() ) {
                taskRunning = false;

                Logger.error(TAG3, "getTask null");

                return null;
            }
            BaseItem task = pendingTasks.pop();
            AppBundle ai = ApkInfoHelper.getApkArchiveInfo(new File(task.getSubtitle()));
            if(ai != null && !ai.system) {
                task.setEnabled(ai.hasMinSdk());
                if(ai.hasMinSdk()) {
                    task.setCount(10009);
                }
            }

            return task;
        }
    }


    @Override
    public void beginStep() {

    }

    @Override
    protected void onActiveStart() {
        // From API 16 on, and only with the accessibility service enabled, it starts label work
        // for the target's title; onDeadFinished schedules it instead under the same condition.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext()) ) {
            AppMasterAccessibilityService.startLabelWork(getTarget().getTitle(), context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onDeadFinished() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext()) ) {
            AppMasterAccessibilityService.scheduleLabel(getTarget().getTitle(), context);
        }
    }
    /** A purge task is queued or running. */
    public boolean isPurging() {
        return taskRunning;
    }
}
