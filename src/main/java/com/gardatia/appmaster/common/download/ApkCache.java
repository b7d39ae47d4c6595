/*
 * Keeps a directory of downloaded APK files bounded in size, and deletes an installer once the
 * package it installs is on the device. One shared instance maps package names to a Pair of APK
 * file and Integer version code. registerPendingInstall fills that map, and schedulePackageCheck
 * runs a background task that deletes the file when the installed version code equals the recorded
 * one. scheduleCleanup posts a delayed CleanupTask on DaemonHandler under one message token. The
 * cleaning flag and the pending-message check keep a second cleanup from being queued while one
 * waits or runs.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.util.PackageInfoUtil;
import com.gardatia.appmaster.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApkCache {

    /**
     * CleanupTask holds this true while cleanOldApks runs, and postCleanup reads it to skip
     * posting.
     */
    final AtomicBoolean cleaning = new AtomicBoolean(false);

    /**
     * Keys are package names and values are Pair of File and Integer version code; registering the
     * same package again replaces its entry.
     */
    private final Map pendingInstalls = new HashMap();

    /**
     * One id shared by all cleanup posts, so hasMessages can find one that is already queued.
     */
    private static final int taskToken = DaemonHandler.nextId();
    private static final String TAG = ApkCache.class.getSimpleName();

    private static ApkCache getInstance() {
        return ApkCacheHolder.INSTANCE;
    }

    public static void scheduleCleanup(Context context, File baseDir) {
        getInstance().postCleanup(context, baseDir);
    }

    /**
     * Does nothing for an empty name or a package never registered; the file check runs on
     * TaskExecutor, not on the caller's thread.
     */
    public static void schedulePackageCheck(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            ApkCache storageManager = getInstance();
            if (storageManager.pendingInstalls.containsKey(packageName)) {
                Runnable deleteTask = DeletePendingFileTask.create(context, packageName, (Pair) storageManager.pendingInstalls.get(packageName));
                TaskExecutor.getInstance().execute(deleteTask);
            }
        }
    }

    public static void registerPendingInstall(String packageName, File filePath) {
        if (!TextUtils.isEmpty(packageName)) {
            int versionCode = PackageInfoUtil.getVersionCodeByName(AppState.getAppContext(), packageName);
            // A negative version code leaves the map unchanged.
            if (versionCode >= 0) {
                ApkCache storageManager = getInstance();
                storageManager.pendingInstalls.put(packageName, new Pair(filePath, versionCode));
            }
        }
    }

    private void postCleanup(Context context, File baseDir) {
        // Skips posting while a cleanup is queued under taskToken or running; otherwise the task
        // fires after TimeUnit gives 1000 ms.
        if (!DaemonHandler.hasMessages(taskToken, null) && !cleaning.get()) {
            CleanupTask cleanupTask = new CleanupTask(this, context, baseDir);
            DaemonHandler.postDelayedWithWhat(taskToken, null, cleanupTask, TimeUnit.SECONDS.toMillis(1L));
        }
    }

    /**
     * Deletes the pair's file only when the package is installed with exactly the pair's version
     * code: pair (file, 12) against installed 12 deletes, against installed 11 keeps it. A package
     * that is not installed throws NameNotFoundException, which is caught, so nothing is deleted.
     */
    static void deleteIfInstalled(Context context, String packageName, Pair pair) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo older = packageManager.getPackageInfo(packageName, 0);
            if (older != null && older.versionCode == ((Integer) pair.second).intValue()) {
                ((File) pair.first).delete();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * 清理已安装的或是未安装的旧的安装包
     */
    final void cleanOldApks(Context context, File baseDir) {
        // 判断apk文件主目录是否可写
        if (!baseDir.isDirectory() || !baseDir.canWrite()) {
            return;
        }

        // 筛选旧的apk文件
        List<File> files;
        long currentTime = System.currentTimeMillis();
        // The filter passes regular files ending in ".apk" with lastModified earlier than
        // currentTime.
        File[] allFiles = baseDir.listFiles(new ApkFileFilter(this, currentTime));
        if (allFiles == null || allFiles.length == 0) {
            return;
        }
        files = new ArrayList<File>(Arrays.asList(allFiles));

        // 判断apk文件数量和文件总大小
        if (files.size() >= 20) {
            long allSize = 0;
            for (File file : files) {
                allSize += file.length();
            }
            // 旧文件累计大小达到1GB
            if (allSize >= 1073741824L) {
                // Ascending modification time puts the oldest files first, so they are deleted
                // first.
                Collections.sort(files, new FileModifiedComparator(this));
                int total = files.size();
                // Deletes total minus 15 files, keeping the 15 newest: with 22 files, 7 are
                // deleted. Because total is at least 20, this is at least 5, and a failed delete
                // still counts toward it.
                int fileRemoveMax = total - 15;
                int number = 0;
                for (File delFile : files) {
                    delFile.delete();
                    number++;
                    if (number >= fileRemoveMax) {
                        return;
                    }
                }
            }
        }
    }

}
