/*
 * Handler owned by PurgeManager that turns messages into queue changes. Message 101 carries a
 * String array of package name, APK path and second path, plus an install-only flag in arg1. For
 * that message it ignores requests that match the current or a pending task, then builds a
 * PurgeItem from the APK archive, or from the installed package when the archive cannot be read,
 * and adds it. Message 102 carries a package name for removeTask. Rejected requests broadcast
 * state 3 with progress 0 for the second path. An unreadable archive with an empty APK path is
 * dropped silently.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.ApkInfoHelper;

import java.io.File;

class PurgeTaskHandler2 extends Handler {
    final PurgeManager manager;

    PurgeTaskHandler2(PurgeManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ( msg.what ) {
            case 101: {
                Logger.error(PurgeManager.TAG3, "sdd.");
                String[] data = (String[]) msg.obj;
                // arg1 equal to 1 becomes the task's selected flag, which onPrepare reads.
                boolean installOnly = msg.arg1 == 1;
                String pkgName = data[0];
                String apkPath = data[1];
                String apkPath2 = data[2];
                // Both break and return leave handleMessage, so a duplicate is ignored without any
                // broadcast.
                if ( manager.currentTask != null && manager.matchTask(pkgName, apkPath, apkPath2, manager.currentTask) ) {
                    break;
                }
                synchronized ( manager.pendingTasks ) {
                    for ( BaseItem task2 : manager.pendingTasks ) {
                        if ( manager.matchTask(pkgName, apkPath, apkPath2, (PurgeItem) task2) ) {
                            return;
                        }
                    }
                }

                AppBundle ai = ApkInfoHelper.getApkArchiveInfo(new File(apkPath));
                // The archive parsed: system packages and a missing label, package name or path
                // are rejected. Otherwise the task takes enabled and count from hasMinSdk, as
                // pollTarget does.
                if(ai != null) {
                    if (ai.system || !manager.allNotEmpty(ai.getLabel(), ai.getPackageName(), apkPath)) {
                        manager.sendDownloadProgress(apkPath2, 0);
                        break;
                    }

                    PurgeItem task = new PurgeItem(ai.getLabel(), ai.getPackageName(), apkPath);
                    task.setState(ai.getVersionCode());
                    task.setPath(apkPath2);
                    task.setEnabled(ai.hasMinSdk());
                    if (ai.hasMinSdk()) {
                        task.setCount(10009);
                    }
                    task.setSelected(installOnly);
                    manager.addTask(task);
                    break;
                }

                // The archive is unreadable: the handler falls back to the installed package and
                // uses its sourceDir as the APK. apkPath is kept as packageName2, where
                // checkPermission may copy sourceDir and which onResultReady deletes. The task is
                // marked forced.
                if(!TextUtils.isEmpty(apkPath)) {
                    PackageManager pm = manager.context.getPackageManager();
                    PackageInfo pi = null;
                    try {
                        // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but
                        // kept their data.
                        pi = pm.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Logger.error(PurgeManager.TAG3, "12");
                    if(pi != null) {
                        String title = pi.applicationInfo.loadLabel(pm).toString();
                        if (!manager.allNotEmpty(title, pkgName, pi.applicationInfo.sourceDir)) {
                            manager.sendDownloadProgress(apkPath2, 0);
                            break;
                        }

                        PurgeItem task = new PurgeItem(pi.applicationInfo.loadLabel(pm).toString(), pkgName, pi.applicationInfo.sourceDir);
                        task.setState(pi.versionCode);
                        task.setPath(apkPath2);
                        task.setPackageName2(apkPath);
                        task.setSelected(installOnly);
                        task.setForced(true);
                        manager.addTask(task);
                    }else{
                        manager.sendDownloadProgress(apkPath2, 0);
                        break;
                    }
                }
                break;
            }
            case 102: {
                // obj must be the package name String; removeTask ignores it when no task is
                // current.
                manager.removeTask((String) msg.obj);
                break;
            }
        }
    }

}
