/*
 * As a Runnable, makes sure a backup directory exists under external storage and builds an
 * "_old.apk" backup name from the apk path held in activity.apkInfo. It passes the source and
 * target paths to ZNativeCall.z7, and when that returns 0 it hands the backup file to the
 * activity's installer flow.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

class ApkBackupTask implements Runnable {
    final PackageInstallerActivity activity;

    ApkBackupTask(PackageInstallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String backupDir = DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/permission/back/";
        File file = new File(backupDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        // The value from apkInfo.getVersionName() is used here as a file path, both for the name
        // and as the source passed to z7.
        File origin = new File(activity.apkInfo.getVersionName());
        String apkName = origin.getName();
        // Only the last extension is stripped: the path /sdcard/app.v2.apk gives the name
        // app.v2.apk, then app.v2, then app.v2_old.apk. A name with no dot is kept whole.
        String apkNameNoExt = apkName.lastIndexOf(".") >= 0 ? apkName.substring(0, apkName.lastIndexOf(".")) : apkName;
        apkName = apkNameNoExt + "_old.apk";

        String backupPath = backupDir + apkName;
        int result = ZNativeCall.z7(activity.apkInfo.getVersionName(), backupPath);
        // Only a zero result goes on to the installer; any other value ends the task with nothing
        // else done.
        if (result == 0) {
            // packageLabel is set before recordAndOpenInstaller, which is then given the backup
            // file instead of the original apk.
            activity.packageLabel = activity.apkInfo.getLabel();
            activity.recordAndOpenInstaller(new File(backupPath), activity.apkInfo.getPackageName());
        }
    }
}
