/*
 * Accepts purge commands as intents, built by the static helpers and delivered through
 * startService, and turns each known action in onStartCommand into a numbered message for a
 * PurgeDispatcher on its own HandlerThread, with the purge type as arg1. Per-type notifiers sit in
 * three static fields reached through getManager, and onDestroy clears them and quits every worker
 * thread it holds. runPurge takes one task through a long chain of checks, copies and restore
 * attempts, reporting progress indices through the notifier and closing with either
 * notifyItemRemoved or notifyItemChanged. The service also registers itself with
 * LocalPurifyLauncher and answers queryStatus from the current and pending tasks of mPurgeQueue.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Pair;

import com.gardatia.appmaster.Purge;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.PurgeState;
import com.gardatia.appmaster.util.PurifyStatusProvider;
import com.gardatia.appmaster.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class PurgeService extends Service implements PurifyStatusProvider {
    static final String TAG = PurgeService.class.getSimpleName();

    /**
     * Collaborators fetched from PurgeServices in onCreate; runPurge and resolveRequestFile reach
     * them through the service instance.
     */
    PurgeStore mSettings;
    PurgeDispatcher mRequestHandler;
    private HandlerThread mRequestThread;
    private FileChecker mApkChecker;
    ApkInfoProvider mPathResolver;
    private PurgeOperations mPurgeHelper;

    /**
     * One notifier per purge type 0, 1 and 2, static so getManager needs no instance; getManager
     * returns null for a type once onDestroy has cleared it.
     */
    static PurgeNotifier2 sManagerType0;
    static PurgeNotifier2 sManagerType1;
    static PurgeNotifier2 sManagerType2;

    /**
     * Worker threads and their workers start as null; onDestroy quits each thread only if it is
     * non-null.
     */
    HandlerThread mInstallThread = null;
    WorkerPurge mInstallController = null;
    HandlerThread mCancelThread = null;
    StorePurge mPurgeQueue = null;
    HandlerThread mContinueThread = null;
    InstallerPurge mLocalPurifier = null;
    /**
     * Set to true by stopPurgeService before stopSelf is called.
     */
    boolean mStopped;
    /**
     * Told through onDone when stopPurgeService runs, if it is non-null at that point.
     */
    static PurgeCallback sRequestQueue;

    /**
     * Maps 0, 1 and 2 to their static notifier; any other value, including the 4 that
     * onStartCommand uses as the missing-extra default, throws IllegalArgumentException.
     */
    public static PurgeNotifier2 getManager(int purgeType) {
        PurgeNotifier2 manager;
        switch (purgeType) {
            case 0:
                manager = sManagerType0;
                break;

            case 1:
                manager = sManagerType1;
                break;

            case 2:
                manager = sManagerType2;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return manager;
    }

    /**
     * onStartCommand turns this action into message 4 with the type as arg1.
     */
    public static void startPurge(Context context, int purgeType) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_START_PURGE");
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        context.startService(intent);
    }

    /**
     * The flag travels as EXT_BATCH_CANCELLED and becomes arg2 of message 9: 1 when true, 0 when
     * false.
     */
    public static void cancelPurge(Context context, int purgeType, boolean isBatchCancelled) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_CANCEL_PURGE");
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        intent.putExtra("EXT_BATCH_CANCELLED", isBatchCancelled);
        context.startService(intent);
    }

    /** The purge goes on as it does when the tip is refused. */
    public static void checkInstalledPackages(Context context, int purgeType) {
        continuePurge(context, purgeType);
    }

    /**
     * onStartCommand turns this action into message 10 with the type as arg1.
     */
    public static void continuePurge(Context context, int purgeType) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_CONTINUE_PURGE");
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        context.startService(intent);
    }

    /**
     * onStartCommand turns this action into message 12 with the type as arg1.
     */
    public static void pausePurge(Context context, int purgeType) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_PAUSE_PURGE");
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        context.startService(intent);
    }

    /**
     * onStartCommand turns this action into message 13 with the type as arg1.
     */
    public static void resumePurge(Context context, int purgeType) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_RESUME_PURGE");
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        context.startService(intent);
    }

    /**
     * The result is sent as a parcelable; onStartCommand posts it as message 3, taking arg1 from
     * the result's getPurgeType rather than from an extra.
     */
    public static void notifyInstallEnd(Context context, Purge.InstallApkResult result) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_INSTALL_END");
        intent.putExtra("EXT_INSTALL_RESULT", result);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes this service the status provider that queryStatus is reached through.
        LocalPurifyLauncher.resolver = this;
        mSettings = PurgeServices.getPurgeStore();
        mApkChecker = PurgeServices.getFileChecker();
        mPurgeHelper = PurgeServices.getPurgeOperations();
        mPathResolver = PurgeServices.getApkInfoProvider();
        mRequestThread = new HandlerThread("purge:request");
        mRequestThread.start();
        mRequestHandler = new PurgeDispatcher(this, mRequestThread.getLooper());
    }

    @Override
    public void onDestroy() {
        // The resolver is cleared first so this service stops being the registered provider before
        // it is torn down.
        LocalPurifyLauncher.resolver = null;
        if (mRequestThread != null) {
            // HandlerThread.quit discards messages still queued, so commands not yet handled are
            // dropped.
            mRequestThread.quit();
        }
        if (mInstallThread != null)
            mInstallThread.quit();
        if (mCancelThread != null)
            mCancelThread.quit();
        if (mContinueThread != null)
            mContinueThread.quit();

        // Clearing the statics makes getManager return null for all three types after the service
        // is gone.
        sManagerType0 = null;
        sManagerType1 = null;
        sManagerType2 = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            int pType;
            if (TextUtils.equals("com.gardatia.appmaster.action.REQ_PURGE", action)) {
                // 4 is the sentinel for a missing type; this branch throws
                // IllegalArgumentException, while the other typed branches throw RuntimeException.
                pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                if (pType == 4) {
                    throw new IllegalArgumentException();
                }
                ArrayList<Purge.Request> list = intent.getParcelableArrayListExtra("EXT_REQS");
                // A null or empty list posts nothing; otherwise any pending message 11 is removed
                // before the new batch is queued.
                if (list != null && !list.isEmpty()) {
                    mRequestHandler.removeMessages(11);
                    List<PurgeTask2> requests = new LinkedList<>();
                    for (Purge.Request r : list) {
                        // Each request becomes a task whose userId is the purge type, so a type-0
                        // request yields a task with userId 0.
                        PurgeTask2 task = new PurgeTaskBuilder()
                                .setSourcePath(r.sourcePath)
                                .setTag(r.tag)
                                .setUserId(pType)
                                .build();
                        requests.add(task);
                    }
                    // Message 1 carries the type as arg1 and the task list as obj.
                    mRequestHandler.obtainMessage(1, pType, 0, requests)
                            .sendToTarget();
                }
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_INSTALL_END", action)) {
                Purge.InstallApkResult result =
                        (Purge.InstallApkResult) intent.getParcelableExtra("EXT_INSTALL_RESULT");
                // A missing or unreadable result is ignored instead of posting message 3.
                if (result != null)
                    mRequestHandler.obtainMessage(3,
                            result.getPurgeType(), 0, result).sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_START_PURGE", action)) {
                pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                if (pType == 4) {
                    throw new RuntimeException();
                }
                mRequestHandler.obtainMessage(4, pType, 0)
                        .sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_CANCEL_PURGE", action)) {
                pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                // When the extra is absent the cancel counts as not batch-cancelled.
                boolean isBatchCancelled = intent.getBooleanExtra("EXT_BATCH_CANCELLED", false);
                if (pType == 4) {
                    throw new RuntimeException();
                }
                mRequestHandler.obtainMessage(9, pType,
                        isBatchCancelled ? 1 : 0).sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_CONTINUE_PURGE", action)) {
                pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                if (pType == 4) {
                    throw new RuntimeException();
                }
                mRequestHandler.obtainMessage(10, pType, 0)
                        .sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_RESUME_PURGE", action)) {
                        pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                        if (pType == 4) {
                            throw new RuntimeException();
                        }
                        mRequestHandler.obtainMessage(13, pType, 0)
                                .sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_PAUSE_PURGE", action)) {
                pType = intent.getIntExtra("EXT_PURGE_TYPE", 4);
                if (pType == 4) {
                    throw new RuntimeException();
                }
                mRequestHandler.obtainMessage(12, pType, 0)
                        .sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action_start_local_purify", action)) {
                // Local purify always runs as type 1; like REQ_PURGE it first removes any pending
                // message 11.
                mRequestHandler.removeMessages(11);
                String sourcePath = intent.getStringExtra("apk_path");
                String pkgName = intent.getStringExtra("packageName");
                String url = intent.getStringExtra("download_progress_url");
                // The "showUI" extra becomes the task's forced flag, and the progress URL is
                // stored as its label.
                boolean forced = intent.getBooleanExtra("showUI", false);
                int purgeOrigin = intent.getIntExtra("purgeOrigin", 0);
                PurgeTask2 task = new PurgeTaskBuilder()
                        .setSourcePath(sourcePath)
                        .setTag(pkgName)
                        .setUserId(1)
                        .setLabel(url)
                        .setForced(forced)
                        .build();
                // purgeOrigin defaults to 0 when the extra is absent and is kept in the task's
                // level.
                task.level = purgeOrigin;
                List<PurgeTask2> requests = new LinkedList<>();
                requests.add(task);
                mRequestHandler.obtainMessage(1,
                        1, 0, requests).sendToTarget();
            } else if (TextUtils.equals("com.gardatia.appmaster.action_cancel_local_purify", action)) {
                String pkgName = intent.getStringExtra("packageName");
                String url = intent.getStringExtra("download_progress_url");
                // Message 7 is posted only when the package name or the URL is non-empty; with
                // both empty the cancel is dropped.
                if (!TextUtils.isEmpty(pkgName) || !TextUtils.isEmpty(url)) {
                    mRequestHandler.obtainMessage(7,
                            new PurgeRequest(pkgName, url)).sendToTarget();
                }
            } else if (TextUtils.equals("com.gardatia.appmaster.action.REQ_INSTALLER_PURGE", action)) {
                // The "pkgPath" extra is passed to the builder's setPackageName, and a single
                // request is queued as type 2 on message 1.
                String sourcePath = intent.getStringExtra("pkgPath");
                ArrayList<Purge.Request> list = new ArrayList<>();
                Purge.Request request = new PurgeRequestBuilder()
                        .setPackageName(sourcePath)
                        .build();
                list.add(request);
                if (list != null && !list.isEmpty()) {
                    mRequestHandler.removeMessages(11);
                    List<PurgeTask2> requests = new LinkedList<>();
                    for (Purge.Request r : list) {
                        PurgeTask2 task = new PurgeTaskBuilder()
                                .setSourcePath(r.sourcePath)
                                .setTag(r.tag)
                                .setUserId(2)
                                .build();
                        requests.add(task);
                    }
                    mRequestHandler.obtainMessage(1,
                            2, 0, requests).sendToTarget();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds a one-element request list from the task's package path and sends it as type 2
     * through REQ_PURGE, so it goes through the same branch as sendPurgeRequests and not through
     * REQ_INSTALLER_PURGE.
     */
    public static void startInstallerPurge(Context context, PurgeTask task) {
        ArrayList<Purge.Request> list = new ArrayList<>();
        Purge.Request request = new PurgeRequestBuilder()
                .setPackageName(task.getPkgPath())
                .build();
        list.add(request);
        sendPurgeRequests(context, list, 2);
    }

    /**
     * onStartCommand throws IllegalArgumentException if purgeType is 4; a null or empty list posts
     * nothing.
     */
    public static void sendPurgeRequests(Context context, ArrayList<Purge.Request> requests,
                                         int purgeType) {
        Intent intent = new Intent(context, PurgeService.class);
        intent.setAction("com.gardatia.appmaster.action.REQ_PURGE");
        intent.putParcelableArrayListExtra("EXT_REQS", requests);
        intent.putExtra("EXT_PURGE_TYPE", purgeType);
        context.startService(intent);
    }

    /**
     * Runs one task on the calling thread; a null task does nothing. The labelled block lets any
     * later step jump straight to the final report. Between most steps runFinishCallback is
     * checked, and when it returns true resultCode becomes 11 and the remaining steps are skipped.
     * Each failing check records its own rank or result code, and progress indices 10001 to 10009
     * go to the notifier as stages pass.
     */
    static void runPurge(PurgeService service, PurgeTask2 task, PurgeNotifier2 manager) {
        // Counts restore attempts whose result was not -1; local, so it starts at 0 for every
        // call.
        int count = 0;
        if (task != null) {
            ContentValues purgeTime = new ContentValues();
            purgeTime.put("purgeTime", Long.valueOf(System.currentTimeMillis()));
            ContentResolver resolver = service.getContentResolver();
            try {
                // Stamps purgeTime on the apps row whose pkgName equals the task's label; any
                // failure here is swallowed.
                resolver.update(AppsContract.APPS_URI, purgeTime, "pkgName=?",
                        new String[]{task.getLabel()});
            } catch (Exception e) {
                // a failed timestamp update does not stop the purge
            }

            task.startTime = System.currentTimeMillis();
            // startTime and setInfo come before any check, so the notifier holds the task even if
            // the first step fails.
            manager.setInfo(task);
            purge:
            {
                try {
                    // A type-0 task already at index 10010 skips every check and does not clear
                    // outputDir; it only points installFile at outputDir/purged.apk.
                    if (task.userId == 0 && task.index == 10010) {
                        task.installFile = new File(task.outputDir, "purged.apk");
                    } else {
                        // outputDir is wiped and recreated, executable by everyone, before the
                        // task is announced as added.
                        FileUtils.deleteRecursively(task.outputDir);
                        task.outputDir.mkdirs();
                        task.outputDir.setExecutable(true, false);
                        manager.notifyItemAdded(task);
                        // Without a source file or parsed extInfo the task goes straight to rank
                        // 6.
                        if (task.sourceFile != null && task.extInfo != null) {
                            if (task.runFinishCallback()) {
                                task.resultCode = 11;
                            } else if (task.extInfo.isPurged()) {
                                task.installFile = task.sourceFile;
                                task.setIndex(10009);
                                task.resultCode = 10;
                            } else if (task.runFinishCallback()) {
                                task.resultCode = 11;
                            } else {
                                // The file version is kept in retryCount and read as bit flags:
                                // bit 2 set gives rank 6, bit 1 clear gives rank 17, and only the
                                // remaining values go on. For example 3 gives rank 6, 0 gives rank
                                // 17, and 1 or 5 continue.
                                task.retryCount = service.mPurgeHelper.getFileVersion(task.sourceFile);
                                if ((task.retryCount & 2) != 0) {
                                    task.setRank(6);
                                } else if ((task.retryCount & 1) == 0) {
                                    task.setRank(17);
                                } else if (task.runFinishCallback()) {
                                    task.resultCode = 11;
                                } else {
                                    // The source is installed in place when it lies on a writable
                                    // download path; otherwise installFile is
                                    // outputDir/purged.apk, and the source is copied there later.
                                    if (service.mApkChecker.isWritableDownloadPath(task.sourceFile)) {
                                        task.installFile = task.sourceFile;
                                    } else {
                                        task.installFile = new File(task.outputDir, "purged.apk");
                                    }
                                    task.setIndex(10001);
                                    manager.notifyProgress(task);
                                    if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else if (!service.mPurgeHelper.isDownloadFile(task.sourceFile)) {
                                        task.setRank(21);
                                    } else if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else if (task.isReady() && !service.mPurgeHelper.isSandboxed()) {
                                        task.setRank(18);
                                    } else if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else if (!service.mPurgeHelper.isNativeReady()) {
                                        task.setRank(19);
                                    } else if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else if (!service.mPurgeHelper.isBackupFile(task.sourceFile)) {
                                        task.setRank(20);
                                    } else if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else if (!service.mPurgeHelper.canPurgeFile(service, task.sourceFile)) {
                                        task.setRank(1);
                                    } else if (task.runFinishCallback()) {
                                        task.resultCode = 11;
                                    } else {
                                        // The pair must hold a Boolean and a JSONObject; any other
                                        // type makes the cast throw ClassCastException, which the
                                        // generic catch turns into rank 8.
                                        Pair pair = service.mPurgeHelper.getApkInfoPair(service, task.sourceFile);
                                        task.silent = (Boolean) pair.first;
                                        task.infoJson = (JSONObject) pair.second;
                                        // Each package check below stops the purge with its own
                                        // rank: installed gives 2, match gives 3, version fails
                                        // gives 4, signature differs gives 5, and owned gives 9.
                                        if (service.mPurgeHelper.isPackageInstalled(service,
                                                task.extInfo.packageName)) {
                                            task.setRank(2);
                                        } else if (task.runFinishCallback()) {
                                            task.resultCode = 11;
                                        } else if (service.mPurgeHelper.matchesPackage(task.extInfo.packageName,
                                                task.getSourceFilePath())) {
                                            task.setRank(3);
                                        } else if (task.runFinishCallback()) {
                                            task.resultCode = 11;
                                        } else if (!service.mPurgeHelper.checkVersion(task.extInfo.packageName,
                                                task.extInfo.versionCode)) {
                                            task.setRank(4);
                                        } else if (task.runFinishCallback()) {
                                            task.resultCode = 11;
                                        } else if (!service.mPurgeHelper.isSameSignature(task.extInfo.packageName,
                                                task.getSourceFilePath())) {
                                            task.setRank(5);
                                        } else if (task.runFinishCallback()) {
                                            task.resultCode = 11;
                                        } else if (service.mPurgeHelper.isPackageOwned(service,
                                                task.extInfo.packageName, task.getSourceFilePath())) {
                                            task.setRank(9);
                                        } else {
                                            task.setIndex(10002);
                                            manager.notifyProgress(task);
                                            task.getIndex();
                                            if (task.runFinishCallback()) {
                                                task.resultCode = 11;
                                            } else if (service.mPurgeHelper.isPurgeEnabled()) {
                                                task.setIndex(10003);
                                                manager.notifyProgress(task);
                                                if (task.runFinishCallback()) {
                                                    task.resultCode = 11;
                                                } else {
                                                    // Copies into outputDir, which the three checks
                                                    // after it then inspect, and keeps the original
                                                    // per package for a recover.
                                                    service.mPurgeHelper.copyApk(task.sourceFile, task.outputDir);
                                                    service.mPurgeHelper.copyApk(task.sourceFile, PurgeOperationsImpl.originDir(task.extInfo.packageName));
                                                    task.setIndex(10004);
                                                    manager.notifyProgress(task);
                                                    if (task.runFinishCallback()) {
                                                        task.resultCode = 11;
                                                    } else if (service.mPurgeHelper.isApkValid(task.outputDir)) {
                                                        task.setIndex(10005);
                                                        manager.notifyProgress(task);
                                                        if (task.runFinishCallback()) {
                                                            task.resultCode = 11;
                                                        } else if (service.mPurgeHelper.isSafeFile(task.outputDir)) {
                                                            task.setIndex(10006);
                                                            manager.notifyProgress(task);
                                                            if (task.runFinishCallback()) {
                                                                task.resultCode = 11;
                                                            } else if (service.mPurgeHelper.verifyChecksum(task.outputDir)) {
                                                                task.setIndex(10007);
                                                                manager.notifyProgress(task);
                                                                if (!task.runFinishCallback()) {
                                                                    // The signature is fetched once and reused for every
                                                                    // restore attempt; startTime measures all attempts
                                                                    // together.
                                                                    StringPair signature = service.mPathResolver.getSignature(service, task.extInfo);
                                                                    long startTime = System.currentTimeMillis();
                                                                    // retried up to three times while the restore fails
                                                                    while (!task.runFinishCallback()) {
                                                                        int result = service.mPurgeHelper.restoreApk(task.extInfo.packageName,
                                                                                task.extInfo.versionCode, signature.first, signature.second,
                                                                                task.outputDir);
                                                                        // The raw restore result of the latest attempt is
                                                                        // kept in the task's count field, while the local
                                                                        // count tallies non -1 results.
                                                                        task.count = result;
                                                                        if (result != -1) {
                                                                            ++count;
                                                                            try {
                                                                                Thread.sleep(500L);
                                                                            } catch (InterruptedException e) {
                                                                                // An interrupt during the pause ends the purge with
                                                                                // resultCode 15 and skips the event report.
                                                                                e.printStackTrace();
                                                                                task.rankSet = true;
                                                                                task.resultCode = 15;
                                                                                break purge;
                                                                            }
                                                                            if (count < 3) {
                                                                                continue;
                                                                            }
                                                                        }
                                                                        // The event is sent once, when the loop ends with
                                                                        // either a -1 result or the third non -1 result,
                                                                        // carrying the time elapsed since before the first
                                                                        // attempt.
                                                                        String usedTime = String.valueOf(System.currentTimeMillis()
                                                                                - startTime);
                                                                        JSONObject json = DeviceUtils.getDeviceInfoJson();
                                                                        BuryingPointManager.recordEventAsync("500500102",
                                                                                task.packageName, String.valueOf(task.extInfo.versionCode),
                                                                                System.currentTimeMillis(), usedTime, json);
                                                                        task.extraJson = json;
                                                                        // state records how many attempts returned something
                                                                        // other than -1, from 0 to 3.
                                                                        task.state = count;
                                                                        if (count >= 3) {
                                                                            task.rankSet = true;
                                                                            task.resultCode = 15;
                                                                            break purge;
                                                                        }
                                                                        task.setIndex(10008);
                                                                        manager.notifyProgress(task);
                                                                        if (task.runFinishCallback()) {
                                                                            task.resultCode = 11;
                                                                            break purge;
                                                                        }
                                                                        // A copy is made only when installFile is not the
                                                                        // source, that is when it was set to
                                                                        // outputDir/purged.apk; the copier used is kept in
                                                                        // task.callback.
                                                                        if (!TextUtils.equals(task.sourceFile.getAbsolutePath(),
                                                                                task.installFile.getAbsolutePath())) {
                                                                            task.callback = PurgeServices.getFileCopier();
                                                                            task.callback.copyFile(task.sourceFile, task.installFile);
                                                                        }
                                                                        if (task.runFinishCallback()) {
                                                                            task.resultCode = 11;
                                                                            break purge;
                                                                        }
                                                                        // The install file is made readable by everyone
                                                                        // before the final check.
                                                                        task.installFile.setReadable(true, false);
                                                                        // A true result marks success, with index 10009,
                                                                        // nativeCheck set and resultCode 0; a false result
                                                                        // ends with rankSet and resultCode 16.
                                                                        if (service.mPurgeHelper.isCopyNeeded(task.installFile, task.outputDir)) {
                                                                            task.setIndex(10009);
                                                                            manager.notifyProgress(task);
                                                                            if (task.runFinishCallback()) {
                                                                                task.resultCode = 11;
                                                                                break purge;
                                                                            }
                                                                            task.nativeCheck = true;
                                                                            task.resultCode = 0;
                                                                            break purge;
                                                                        }
                                                                        task.rankSet = true;
                                                                        task.resultCode = 16;
                                                                        break purge;
                                                                    }
                                                                    // Reached only when runFinishCallback was already
                                                                    // true before a restore attempt.
                                                                    task.resultCode = 11;
                                                                } else {
                                                                    task.resultCode = 11;
                                                                }
                                                            } else {
                                                                task.resultCode = 14;
                                                                task.rankSet = true;
                                                            }
                                                        } else {
                                                            task.rankSet = true;
                                                            task.resultCode = 13;
                                                        }
                                                    } else {
                                                        task.rankSet = true;
                                                        task.resultCode = 12;
                                                    }
                                                }
                                            } else {
                                                task.rankSet = true;
                                                task.resultCode = 7;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            task.setRank(6);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    task.setRank(7);
                } catch (Exception e) {
                    e.printStackTrace();
                    task.setRank(8);
                }
            }
            // endTime is set on every path out of the labelled block, including the early exits.
            task.endTime = System.currentTimeMillis();
            // runFinishCallback is checked once more here; only a task with rankSet false and that
            // check false is marked fromSystem and removed, and all others are reported as
            // changed.
            if (!task.rankSet && !task.runFinishCallback()) {
                task.fromSystem = true;
                manager.notifyItemRemoved(task);
            } else {
                manager.notifyItemChanged(task);
            }
        }
    }

    /**
     * Cancels the given type without the batch-cancelled flag, so message 9 carries arg2 0.
     */
    public static void cancelPurgeOfType(Context context, int purgeType) {
        cancelPurge(context, purgeType, false);
    }

    /**
     * Fills in sourceFile from the package name when it is null or missing on disk and
     * toStorageName gives a non-empty path; an empty name leaves sourceFile as it was. extInfo is
     * parsed only when the resulting file exists, and is otherwise left unchanged.
     */
    void resolveRequestFile(PurgeService service, PurgeTask2 task) {
        if ((task.sourceFile == null || !service.mApkChecker.fileExists(task.sourceFile))
                && !TextUtils.isEmpty(task.packageName)) {
            String storageName = service.mPathResolver.toStorageName(task.packageName);
            if (!TextUtils.isEmpty(storageName)) {
                task.sourceFile = new File(storageName);
            }
        }

        if (task.sourceFile != null && service.mApkChecker.fileExists(task.sourceFile)) {
            task.extInfo = service.mPathResolver.parseApk(this, task.sourceFile);
        }
    }

    /**
     * mStopped is set before stopSelf; stopSelf does not run onDestroy synchronously, so onDone is
     * called while the service still exists.
     */
    final void stopPurgeService() {
        mStopped = true;
        stopSelf();
        if (sRequestQueue != null)
            sRequestQueue.onDone();
    }

    @Override
    public PurgeState queryStatus(String requestTag) {
        PurgeState state = null;
        // mPurgeQueue is read once into a local, so a change to the field during this call does
        // not affect it.
        StorePurge purgeQueue = mPurgeQueue;
        if (purgeQueue != null) {
            PurgeTask2 iterator = purgeQueue.currentTask;
            if (iterator != null && TextUtils.equals(requestTag, iterator.tag)) {
                state = new PurgeState();
                state.status = 2;
                state.progress = PurgeResultNotifier.getProgress(iterator.getIndex());
            } else if (purgeQueue.pendingTasks != null) {
                boolean waiting = false;
                // The pending list is scanned while holding its monitor and the scan stops at the
                // first task whose tag matches.
                synchronized (purgeQueue.pendingTasks) {
                    for (PurgeTask2 waitingRequest : (LinkedList<PurgeTask2>) purgeQueue.pendingTasks) {
                        if (TextUtils.equals(
                                requestTag, waitingRequest.tag)) {
                            waiting = true;
                            break;
                        }
                    }
                }
                if (waiting) {
                    state = new PurgeState();
                    state.status = 6;
                }
            }
        }
        return state;
    }
}
