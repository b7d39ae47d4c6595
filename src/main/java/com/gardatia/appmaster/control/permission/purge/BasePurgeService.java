/*
 * Runs one purge task at a time for a target item on a dedicated HandlerThread: the post methods
 * turn events into numbered messages, and WorkerHandler feeds them back to handleMessage, so the
 * state methods run on that worker. A task moves from IDLE through a chain of eligibility checks
 * into ACTIVE, where enterActiveState advances the target's count through stage codes and calls
 * the subclass hooks at each stage. Every outcome goes through handleResult, which reports to the
 * callback, marks the task DEAD and polls the next target. If a next target exists, handleResult
 * posts the start message again after 500 ms. Subclasses supply the target, the per-stage work and
 * the lifecycle hooks.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.ui.activity.InstallSetPermissionActivity;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.purge.PurgeInstallHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base service that runs a purge task through its states on a worker thread.
 */
public abstract class BasePurgeService extends Service {
    private static final String TAG = BasePurgeService.class.getSimpleName();
    /**
     * Current phase of the task; isActive needs it to be ACTIVE, and enterDeadState sets it back
     * to IDLE once no next target exists.
     */
    protected PurgeState state = PurgeState.IDLE;
    /**
     * When true, each successful package name is added to purgedPackages; both are reset when the
     * queue empties in enterDeadState.
     */
    protected boolean recording;
    protected boolean running;
    /**
     * Set true on success and read through isPurged in enterDeadState to decide whether to launch
     * the permission screen, then cleared there.
     */
    protected boolean purged = false;
    protected PurgeCallback2 callback;
    protected ArrayList purgedPackages = new ArrayList();
    protected String uniqueKey;
    protected int mode;
    protected Context context;
    protected HandlerThread workerThread = null;
    /**
     * Handler bound to workerThread's looper; every post method sends its message here, so
     * handleMessage runs one message at a time on that thread.
     */
    protected Handler workerHandler = null;
    /**
     * Holds PurgeLogger instances; each state method casts the entries to that type when notifying
     * them.
     */
    protected List listeners = new ArrayList();
    protected ApkCopier tracker;
    protected PurgeHelper helper = new PurgeHelper();

    /**
     * The worker thread is started here, so messages can be posted as soon as the object exists;
     * context comes from AppState, not from the Service itself.
     */
    public BasePurgeService() {
        context = AppState.getAppContext();
        initWorker();
        tracker = new ApkCopier();
        uniqueKey = DeviceUtils.getExternalStoragePath();
    }

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK because the application context is not an Activity, which
     * Android requires for startActivity; needs a non-null target for the pkgName extra.
     */
    protected void launchPermissionActivity() {
        Intent intent = new Intent(context, InstallSetPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("pkgName", getTarget().getPackageName());
        intent.putExtra("open_type", 1);
        context.startActivity(intent);

    }

    /**
     * Message 7 goes straight to enterDeadState without setting state to DEAD first, unlike
     * markDead.
     */
    private void handleReset() {
        enterDeadState();
    }

    private void initWorker() {
        workerThread = new HandlerThread("WorkerThread");
        workerThread.start();
        workerHandler = new WorkerHandler(this, workerThread.getLooper());
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runs on the worker for message 1. If the package is still installed for any user, the task
     * fails. Otherwise the count moves to 10010 and progress is reported. The APK at the target's
     * subtitle path then decides the outcome: a missing file fails the task, and a present one
     * schedules RetryRunnable, which calls startPurgeFlow(true). Exceptions are only logged.
     */
    public void handleUninstallEnd() {
        try {
            if (DeviceUtils.isPackageInstalledAny(context, getTarget().getPackageName())) {
                complete(false);
            } else {
                getTarget().setCount(10010);
                beginStep();
                if (callback != null) {
                    callback.onProgress(PurgeLimits.getUninstallProgress(), 10009);
                }
                if (!new File(getTarget().getSubtitle()).exists()) {
                    complete(false);
                } else {
                    // A zero delay still queues behind the current message, so the retry starts
                    // only after this handler returns.
                    workerHandler.postDelayed(new RetryRunnable(this), 0L);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "handleUninstallEnd , Exception e :" + e.toString());
        }
    }

    /**
     * Posts message 1 so handleUninstallEnd runs on the worker thread rather than on the caller's.
     */
    public void postUninstallEnd() {
        Message message = Message.obtain(workerHandler, 1);
        message.sendToTarget();
    }

    protected void onBeforeStart() {
    }

    protected void onIdleEntering() {
    }

    protected void onIdleEntered() {
    }

    protected void onActiveStep() {
    }

    protected void onFailed() {
    }

    protected void onSucceeded() {
    }

    protected void onFailedWithReport() {

    }

    /**
     * Dispatches worker messages: 1 uninstall end; 2 result, with arg1 as success, arg2 as restart
     * and obj as the message text; 3 install end; 4 start request; 5 start; 6 destroy; 7 reset.
     * Boolean arguments arrive as 1 for true, and unknown codes are ignored.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                handleUninstallEnd();
                break;
            }
            case 2: {
                boolean b1 = msg.arg1 == 1;
                boolean b2 = msg.arg2 == 1;
                String pkgName = (String) msg.obj;
                finish(b1, pkgName, b2);
                break;
            }
            case 3: {
                boolean b2 = msg.arg1 == 1;
                handleInstallEnd(b2);
                break;
            }
            case 4: {
                boolean b3 = msg.arg1 == 1;
                requestStart(b3);
                break;
            }
            case 5: {
                startOnWorkerThread();
                break;
            }
            case 6: {
                boolean b3 = msg.arg1 == 1;
                destroy(b3);
                break;
            }
            case 7: {
                handleReset();
                break;
            }
        }
    }

    public abstract void onStateChanged(BaseItem info);

    /**
     * Records the failure event with the target's diagnostics and ignores any error from that, so
     * finishWithMessage(false, msg) always runs and the toast shows msg.
     */
    public void reportFailure(String type, String msg) {
        try {
            BuryingPointManager.recordEventAsync("500105112", getTarget().getPackageName(),
                    String.valueOf(getTarget().getState()), System.currentTimeMillis(), type,
                    PurgeHelper.getDiagnosticsJson(getTarget()));
        } catch (Exception e) {
        }
        finishWithMessage(false, msg);
    }

    /**
     * The success argument becomes handleResult's restart flag, and the result is always a failure
     * with pkgName as the toast text; an empty name shows no toast.
     */
    public void finishWithPackage(String pkgName, boolean success) {
        handleResult(false, pkgName, success);
    }

    protected abstract void onResultReady(boolean success, BaseItem info);

    /**
     * Never takes the restart path; handleResult replaces a null text with the default failure
     * string built from the target's title.
     */
    public void finishWithMessage(boolean success, String pkgName) {
        handleResult(success, pkgName, false);
    }

    public void finish(boolean success, String pkgName, boolean restart) {
        handleResult(success, pkgName, restart);
    }

    /**
     * Ignores its argument and returns the purged flag.
     */
    protected boolean isPurged(boolean release) {
        return purged;
    }

    /**
     * Posts to the main looper so the toast runs on the UI thread, whichever thread calls this.
     */
    public void showToast(String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(this, msg));
    }

    public abstract BaseItem getTarget();

    /**
     * Hands the item to the subclass, runs onBeforeStart on the calling thread, then posts message
     * 5 so startOnWorkerThread runs on the worker.
     */
    public void startTask(BaseItem info) {
        onStateChanged(info);
        onBeforeStart();
        Message message = Message.obtain(workerHandler, 5);
        message.sendToTarget();
    }

    protected void onFinishing(boolean success) {
    }

    /**
     * Single exit for every task outcome. On failure it calls onFailedWithReport or onFailed
     * depending on restart, and records an event only when restart is set and the count is 10008
     * or 10009. It then shows msg (null means the default string, empty means no toast) and calls
     * onError. On success it reloads the package info, sets purged, records the name if recording
     * is on and calls onComplete(0). Both paths then call onResultReady, onFinishing and markDead.
     */
    public void handleResult(boolean success, String msg, boolean restart) {
        try {
            BaseItem item = getTarget();
            // Read before markDead, which may swap in the next target, so the working directory
            // chosen below belongs to the task that just ended.
            int type = item.getIndex();
            if (!success) {
                if (restart) onFailedWithReport();
                else onFailed();
                try {
                    if (restart) {
                        if (item.getCount() == 10008) {
                            BuryingPointManager.recordEvent("500105102",
                                    getTarget().getPackageName(),
                                    String.valueOf(getTarget().getState()),
                                    System.currentTimeMillis(), "" + getTarget().getCount());
                        } else if (item.getCount() == 10009) {
                            BuryingPointManager.recordEvent("500105104",
                                    getTarget().getPackageName(),
                                    String.valueOf(getTarget().getState()),
                                    System.currentTimeMillis(), "" + getTarget().getCount());
                        }
                    }
                } catch (Exception e) {
                }
                Logger.logError(TAG, "handleResult-false:");
                NotificationStack.dismissForType(getTarget().getIndex());
                if (msg == null) {
                    msg = context.getString(2131230840, getTarget().getTitle());
                }
                if (!"".equals(msg)) {
                    showToast(msg);
                }
                onResultReady(success, getTarget());
                onFinishing(false);
                markDead();
                if (callback != null) {
                    callback.onError(new Exception());
                }
            } else {
                AppInfoLoader.loadPackage(context, getTarget().getPackageName());
                onSucceeded();
                purged = true;
                sortPurgeList(getTarget());
                if (recording) {
                    purgedPackages.add(getTarget().getPackageName());
                }
                if ("purge".equals(getTarget().getIndex())) {
                    AppPrefs.setPermissionPurgeSuccess();
                }
                if (callback != null) {
                    callback.onComplete(0);
                }
                onResultReady(success, getTarget());
                onFinishing(true);
                markDead();
            }

            // When PurgeInstallHelper.enabled is false, the working directory under the files dir
            // (purge for index 11, install otherwise) is renamed with the current millis appended,
            // so purge becomes, for example, purge12345. The renamed copy is then deleted, which
            // frees the original path at once.
            if (!PurgeInstallHelper.enabled) {
                Logger.logError(TAG, "handleResult-del:");
                String base = AppState.getAppContext().getFilesDir() + "/purge";
                String dir = (type == 11) ? base : (AppState.getAppContext().getFilesDir() + "/install");
                File file = new File(dir);
                if (file.exists()) {
                    File file01 = new File(file.getAbsolutePath() + System.currentTimeMillis());
                    file.renameTo(file01);
                    PurgeHelper.deleteFileSafely(file01.getAbsolutePath());
                }
            }
            // After markDead, a non-null target is the next queued item; message 5 starts it 500
            // ms later, and startOnWorkerThread passes its guard because the state is DEAD, not
            // ACTIVE.
            if (getTarget() != null) {
                Message message = Message.obtain(workerHandler, 5);
                workerHandler.sendMessageDelayed(message, 500L);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "handleResult , Exception e :" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Adopts info only when no target is set, so an existing target wins; then restarts the
     * install flow with restart false.
     */
    public void resumeTask(BaseItem info) {
        if (getTarget() == null) {
            onStateChanged(info);
        }
        restartFlow();
    }

    /**
     * Shows the app-label toast only when restart is set and a target exists, then releases the
     * ServiceManager. It ends the task as a silent failure with restart true, so an event is
     * recorded when the count is 10008 or 10009.
     */
    protected void destroy(boolean restart) {
        try {
            Logger.error(TAG, "destroyOnWorkerThread.");
            BaseItem item = getTarget();
            if (item != null && restart) {
                String name = DeviceUtils.getAppLabel(item.getPackageName());
                showToast(context.getString(2131230843, name));
            }
            ServiceManager.getInstance().release();
            handleResult(false, "", true);
        } catch (Exception e) {
            Logger.logError(TAG, "destroy , Exception e :" + e.toString());
        }
    }

    /**
     * Packs success into arg1 and restart into arg2 as 1 or 0, with msg as obj; message 2 unpacks
     * them into finish on the worker.
     */
    public void postResult(boolean success, String msg, boolean restart) {
        Message message = Message.obtain(workerHandler, 2, success ? 1 : 0, !restart ? 0 : 1, msg);
        message.sendToTarget();
    }

    /**
     * Subclasses return true to stop startOnWorkerThread from dispatching an idle task.
     */
    protected boolean shouldSkip() {
        return false;
    }

    /**
     * Only acts when PurgeHelper.isNotConfigured is true. It reads the stored data blob for the
     * package and decodes it into a list. Entries that also appear in the built permission items
     * and have both a permission and a control set are moved to the end. Errors are logged and
     * swallowed so the success path continues.
     */
    public void sortPurgeList(BaseItem task) {
        try {
            String pkgName = task.getPackageName();
            if (!PurgeHelper.isNotConfigured(context, pkgName)) return;
            List list = PermissionViewUtils.buildPermissionItems(pkgName);
            if (list.size() < 1) return;

            List list1 = new LinkedList();
            ContentResolver contentResolver = AppState.getAppContext().getContentResolver();
            Cursor cursor = null;
            byte[] blob = null;
            try {
                // Reads only the first matching row's data blob; the finally block closes the
                // cursor even if getBlob throws.
                cursor = contentResolver.query(AppsContract.APPS_URI,
                        new String[]{"data"}, "pkgName=?",
                        new String[]{pkgName}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        blob = cursor.getBlob(0);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A missing or empty blob ends the method with nothing decoded.
            if (blob == null || blob.length <= 0) return;
            PermissionMapper.readPermissionStates(blob, list1);
            if (list1.size() <= 0) return;
            for (int i = 0; i < list.size(); i++) {
                PermissionInfo2 info = (PermissionInfo2) list.get(i);
                if (list1.contains(info) && PermissionType.None != info.permission & PermissionType.__Type_End != info.permission &
                        PermissionState.None != info.control) {
                    list1.remove(info);
                    list1.add(info);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Reads the APK archive at the target's subtitle path and hands the install to
     * AppPurgeInstallUninstallActivity by one of three routes. An unreadable or system archive
     * completes as a failure. If the package is installed and info.hasMinSdk() disagrees with
     * isPackageSandboxed, startForPackage is used. If several users exist and the package is
     * installed for another user but not this one, startForTask runs with userId == 0 as its flag.
     * Otherwise startForApkFile is used.
     */
    protected void startPurgeFlow(boolean restart) {
        if (getTarget() == null) {
            complete(false);
        }
        prepare();
        AppBundle info = ApkInfoHelper.getApkArchiveInfo(new File(getTarget().getSubtitle()));
        if (info == null || info.system) {
            complete(false);
            return;
        }

        if (DeviceUtils.isPackageInstalledAny(context, getTarget().getPackageName())) {
            boolean is64 = info.hasMinSdk();
            boolean is64Pkg = DeviceUtils.isPackageSandboxed(context, getTarget().getPackageName());
            // True when exactly one of the two flags is set, for example archive true and
            // installed package false.
            if ((is64 && !is64Pkg) || (!is64 && is64Pkg)) {
                AppPurgeInstallUninstallActivity.startForPackage(context, getTarget().getPackageName(), getTarget().getTitle(), getTarget().getIndex(), getTarget().getSubtitle());
                return;
            }
        }

        if (DeviceUtils.hasMultipleUsers() &&
                !DeviceUtils.isPackageInstalledAny(context, getTarget().getPackageName()) &&
                DeviceUtils.isPackageInstalledExtended(context, getTarget().getPackageName())) {
            int userId = DeviceUtils.getMyUserId();
            AppPurgeInstallUninstallActivity.startForTask(context, getTarget(), userId == 0, restart);
        } else {
            AppPurgeInstallUninstallActivity.startForApkFile(context, getTarget().getSubtitle(),
                    getTarget().getPackageName(), getTarget().getTitle(),
                    getTarget().getIndex(), getTarget().getSubtitle(), getTarget().getState(), restart);
        }
    }

    /**
     * Subclasses return true to make enterIdleState stop right after onIdleEntering, skipping
     * every check and stage.
     */
    protected boolean isInstallOnly() {
        return false;
    }

    protected abstract void onPrepare();

    /**
     * Message 4 lands here; it always finishes through the failure path with an empty text, so no
     * toast shows, and success becomes the restart flag.
     */
    public void requestStart(boolean success) {
        finishWithPackage("", success);
    }

    /**
     * Both complete and fail pass a null text, so a false result shows the default failure toast
     * with the target's title.
     */
    public void complete(boolean success) {
        finishWithMessage(success, null);
    }

    protected abstract boolean performInstall();

    public void fail(boolean success) {
        finishWithMessage(success, null);
    }

    protected abstract boolean checkPermission();

    /**
     * On success it reports progress for stage 10010 before completing; any other outcome
     * completes as a failure.
     */
    public void handleInstallEnd(boolean success) {
        try {
            if (success) {
                if (callback != null) {
                    callback.onProgress(PurgeLimits.getCheckInterval(), 10010);
                }
                complete(true);
            } else complete(false);
        } catch (Exception e) {
            Logger.logError(TAG, "handleInstallEnd , Exception e :" + e.toString());
        }
    }

    protected abstract boolean applyPermission();

    protected abstract void prepare();

    /**
     * Sends message 3 with success as arg1; handleInstallEnd then runs on the worker.
     */
    public void postInstallEnd(boolean success) {
        Message message = Message.obtain(workerHandler, 3, success ? 1 : 0, 0);
        message.sendToTarget();
    }

    protected void onDead() {
    }

    /**
     * Sends message 4, which reaches requestStart with success as its argument.
     */
    public void postInstallChecked(boolean success) {
        Message message = Message.obtain(workerHandler, 4, success ? 1 : 0, 0);
        message.sendToTarget();
    }

    protected abstract BaseItem pollTarget();

    protected void launchPermission() {
        launchPermissionActivity();
    }

    public abstract void beginStep();

    protected void onActiveStart() {
    }

    protected void onDeadFinished() {
    }

    /**
     * Entry point for message 5. It returns while a task is ACTIVE or when no target exists;
     * otherwise state resets to IDLE. An enabled item goes ACTIVE with count 10009 and restarts
     * the install flow. A disabled item at count 10009 resumes through startPurgeFlow(true). Any
     * other disabled item goes through dispatchState, which reaches enterIdleState because the
     * state is IDLE, unless shouldSkip returns true.
     */
    protected void startOnWorkerThread() {
        Logger.error(TAG, "startOnWorkerThread: " + Thread.currentThread().getId());
        BaseItem item = getTarget();
        if (state == PurgeState.ACTIVE || item == null) return;
        state = PurgeState.IDLE;
        if (item.isEnabled()) {
            onActiveStart();
            state = PurgeState.ACTIVE;
            item.setCount(10009);
            onStateChanged(item);
            restartFlow();
        } else {
            onStateChanged(item);
            if (item.getCount() == 10009) {
                state = PurgeState.ACTIVE;
                startPurgeFlow(true);
            } else if (!shouldSkip()) {
                dispatchState();
            }
        }
    }

    /**
     * Sets DEAD before enterDeadState, which then either moves to the next item or resets to IDLE.
     */
    public void markDead() {
        state = PurgeState.DEAD;
        enterDeadState();
    }

    /**
     * Drives the move to the different action.
     */
    public void dispatchState() {
        // INACTIVITE only notifies listeners; DEAD reruns the dead-state handling, which polls
        // another target.
        if (state == PurgeState.IDLE) {
            enterIdleState();
        } else if (state == PurgeState.ACTIVE) {
            enterActiveState();
        } else if (state == PurgeState.INACTIVITE) {
            enterInactiveState();
        } else if (state == PurgeState.DEAD) {
            enterDeadState();
        }
    }

    /**
     * Runs the eligibility checks in order: device admin (code 102), listed package, runPurgeTask
     * (103), isPurgeRequired (105), canPurge (104), and on Lollipop or later a permission conflict
     * between the package and its APK (104). The first match reports and returns, except the
     * listed-package check, which returns without a report. If all pass, onPrepare runs, stage
     * 10001 progress is sent and listeners are warned. The task then goes ACTIVE at count 10002
     * and straight into enterActiveState. Any exception completes the task as a failure.
     */
    protected void enterIdleState() {
        try {
            onIdleEntering();

            if (isInstallOnly()) return;
            onActiveStart();
            getTarget().setCount(10001);
            if (getTarget() != null && DeviceUtils.isDeviceAdmin(getTarget().getPackageName())) {
                String msg = context.getString(2131230849, getTarget().getTitle());
                Logger.logError(TAG, "enterIdleState-device-mg");
                reportFailure("102", msg); // DEV-ADMIN
                return;
            } else if (getTarget() != null && DeviceUtils.isListedPackage(getTarget().getPackageName())) {
                Logger.logError(TAG, "enterIdleState-preinstalled-app");
                return;
            } else if (PurgeHelper.runPurgeTask(getTarget())) {
                String msg = context.getString(2131230851, getTarget().getTitle());
                Logger.logError(TAG, "enterIdleState-sharedUserId");
                reportFailure("103", msg); // SHARE-UID
                return;
            } else if (getTarget() != null && !PurgeHelper.isPurgeRequired(getTarget()
                    .getPackageName(), getTarget().getState())) {
                String msg = context.getString(2131230851, getTarget().getTitle());
                Logger.logError(TAG, "enterIdleState-black");
                reportFailure("105", msg); // BLACKLIST-APPS
                return;
            } else if (getTarget() != null && !PurgeHelper.canPurge(getTarget())) {
                String msg = context.getString(2131230851, getTarget().getTitle());
                Logger.logError(TAG, "enterIdleState-activity");
                reportFailure("104", msg);
                return;
            } else if (getTarget() != null && DeviceUtils.isLollipopOrLater()) {
                boolean sign = ApkSignHelper.hasPermissionConflict(context, getTarget().getPackageName(),
                        getTarget().getSubtitle());
                if (sign) {
                    String msg = context.getString(2131230851, getTarget().getTitle());
                    Logger.logError(TAG, "enterIdleState-shared-permission");
                    reportFailure("104", msg);
                    return;
                }
            }
            onPrepare();

            if (callback != null) {
                callback.onProgress(PurgeLimits.getStartDelay(), 10001);
            }

            for (int i = 0; i < listeners.size(); i++) {
                ((PurgeLogger) listeners.get(i)).onWarning(getTarget().getPackageName());
            }
            onIdleEntered();
            state = PurgeState.ACTIVE;
            getTarget().setCount(10002);
            enterActiveState();
        } catch (Exception e) {
            Logger.logError(TAG, "enterIdleState-catch-exception");
            e.printStackTrace();
            complete(false);
        }
    }

    /**
     * Walks the stages in one pass: 10002 checks the environment and moves to 10003, 10003 runs
     * performInstall and moves to 10004, 10008 runs applyPermission and moves to 10009, and 10009
     * resumes the task. Each stage is guarded by isActive because a failing step calls fail, which
     * marks the task DEAD. Any exception also fails the task.
     */
    protected void enterActiveState() {
        try {
            if (!isActive()) return;
            System.gc();
            int i = getTarget().getCount();
            for (int j = 0; j < listeners.size(); j++) {
                PurgeLogger logger = (PurgeLogger) listeners.get(j);
                logger.onInfo(getTarget().getPackageName());
            }
            String pkgName = getTarget().getPackageName();

            if (isActive() && i == 10002) {
                if (!PurgeHelper.checkEnvironment()) {
                    fail(false);
                    return;
                }
                getTarget().setCount(10003);
                beginStep();
                // beginStep may change the count, so i is read again from the target rather than
                // assumed.
                i = getTarget().getCount();
                onActiveStep();
                if (callback != null) {
                    callback.onProgress(PurgeLimits.getMaxAttempts(), 10002);
                }
            }

            if (isActive() && i == 10003) {
                if (!performInstall()) {
                    fail(false);
                    return;
                }
                getTarget().setCount(10004);
                beginStep();
                i = getTarget().getCount();
                onActiveStep();
                if (callback != null) {
                    callback.onProgress(PurgeLimits.getBatchSize(), 10003);
                }
            }

            // At stage 10007 the loop sleeps 500 ms per pass and fails the task after the third
            // pass, about 1.5 s in all; at every other stage checkPermission must pass to
            // continue.
            if (isActive() && i == 10007) {
                long currentTimeMillis = System.currentTimeMillis();
                int retryTimes = 0;
                while (true) {
                    int retryTimesTmp = retryTimes + 1;
                    Thread.sleep(500L);
                    if (retryTimesTmp < 3) {
                        retryTimes = retryTimesTmp;
                    } else {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        String valueOf = String.valueOf(currentTimeMillis2 - currentTimeMillis);
                        fail(false);
                        return;
                    }
                }
            } else if (!checkPermission()) {
                fail(false);
                return;
            }

            if (isActive() && i == 10008) {
                if (!applyPermission()) {
                    fail(false);
                    return;
                }
                getTarget().setCount(10009);
                beginStep();
                i = getTarget().getCount();
                onActiveStep();
                if (callback != null) {
                    callback.onProgress(PurgeLimits.getQueueLimit(), 10008);
                }
            }

            // Resuming goes through restartFlow, which calls startPurgeFlow(false) for the same
            // target.
            if (isActive() && i == 10009) {
                resumeTask(getTarget());
            }
        } catch (Exception e) {
            Logger.logError(TAG, "enterActiveState , Exception e :" + e.toString());
            fail(false);
        }
    }

    protected void restartFlow() {
        startPurgeFlow(false);
    }

    /**
     * Only notifies listeners with onInfo for the target; listener errors are ignored, and the
     * state is left unchanged.
     */
    protected void enterInactiveState() {
        try {
            if (getTarget() != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    ((PurgeLogger) listeners.get(i)).onInfo(getTarget().getPackageName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Notifies listeners, then asks pollTarget for the next item; the permission screen opens if
     * isPurged is true. With a next item, that item becomes the target and the state is left as it
     * was. With none, the purged list, target, recording flag and ServiceManager are reset and the
     * state returns to IDLE. Any exception clears the target and sets IDLE, and onDeadFinished
     * runs in every case.
     */
    protected void enterDeadState() {
        try {
            onDead();
            for (int i = 0; i < listeners.size(); i++) {
                ((PurgeLogger) listeners.get(i)).onError(getTarget().getPackageName());
            }
            BaseItem info = pollTarget();
            if (isPurged(info != null)) {
                launchPermission();
            }
            purged = false;
            if (info != null) {
                onStateChanged(info);
            } else {
                purgedPackages.clear();
                onStateChanged(null);
                state = PurgeState.IDLE;
                ServiceManager.getInstance().release();
                recording = false;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "-----enterDeadState-----e-----");
            onStateChanged(null);
            state = PurgeState.IDLE;
            e.printStackTrace();
        }
        onDeadFinished();
    }

    /**
     * Needs both a target and ACTIVE state, so clearing the target or marking DEAD stops the stage
     * chain in enterActiveState.
     */
    public boolean isActive() {
        return getTarget() != null && state == PurgeState.ACTIVE;
    }

    public String getTargetPackageName() {
        return getTarget() != null ? getTarget().getPackageName() : null;
    }
}
