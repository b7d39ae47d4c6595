/*
 * Background job for TransparentStoreUpdateActivity that passes the activity's apkPath and a
 * backup path on external storage to ZNativeCall.z7. On success it records the package and opens
 * PurgeInstallActivity on the backup path. It reports to the activity's handler with 1 before the
 * work, 3 when the call fails, and then 2 and 4 in that order.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;

import com.gardatia.appmaster.control.notify.PurgeRecordManager;
import com.gardatia.appmaster.control.permission.purge.PurgeInstallActivity;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

class BackupApkTask implements Runnable {
    final TransparentStoreUpdateActivity activity;
    
    BackupApkTask(TransparentStoreUpdateActivity a) { activity = a; }
    
    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
        String backupDir = DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/permission/back/";
        File dir = new File(backupDir);
        // mkdirs creates any missing parent folders as well.
        if (!dir.exists()) dir.mkdirs();
        
        String apkName = new File(activity.apkPath).getName();
        // Example: "foo.apk" becomes backupDir + "foo_old.apk"; a name with no dot keeps its
        // whole name.
        String backupPath = backupDir + (apkName.lastIndexOf(".") >= 0 ? apkName.substring(0, apkName.lastIndexOf(".")) : apkName) + "_old.apk";
        
        // Only a return of 0 counts as success, and the install screen then gets the backup path
        // rather than the original apkPath.
        if (ZNativeCall.z7(activity.apkPath, backupPath) == 0) {
            PurgeRecordManager.getInstance().addPackage(activity.pkgName);
            Intent intent = new Intent(activity, PurgeInstallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkgName", activity.pkgName);
            intent.putExtra("apkPath", backupPath);
            activity.startActivity(intent);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
        // Sent on both branches, so progress is hidden and the activity finishes whether or not
        // the call succeeded.
        activity.handler.sendEmptyMessage(2);
        activity.handler.sendEmptyMessage(4);
    }
}
