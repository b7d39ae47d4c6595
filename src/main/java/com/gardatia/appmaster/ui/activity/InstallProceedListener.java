/*
 * Handles the proceed button of PackageInstallerActivity. It first stores the same NamedRange
 * record as InstallAllowListener when keepDataCheckBox is checked, then asks
 * ApkSignHelper.needsPurge whether to purge. A purge hands the package either to the backup
 * activity or to PurgeService, then reports and finishes the activity. Otherwise it opens the
 * installer on the apk path from apkInfo.getVersionName().
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gardatia.appmaster.common.history.LogStore;
import com.gardatia.appmaster.common.model.NamedRange;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.control.permission.purge.ApkSignHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeTask;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

class InstallProceedListener implements View.OnClickListener {
    final PackageInstallerActivity activity;

    InstallProceedListener(PackageInstallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The record's name is the package name and its max is installMode; min and step are both
        // 1.
        if (activity.keepDataCheckBox.isChecked()) {
            NamedRange range = new NamedRange();
            range.setName(activity.apkInfo.getPackageName());
            range.setMin(1);
            range.setMax(activity.installMode);
            range.setStep(1);
            LogStore.addRecord(range);
        }

        if (ApkSignHelper.needsPurge(activity, activity.apkInfo)) {
            // The task is built from the label, the package name and the apk path, read back below
            // as packageName and packagePath.
            PurgeTask task = new PurgeTask(activity.apkInfo.getLabel(), activity.apkInfo.getPackageName(),
                    activity.apkInfo.getVersionName());
            // Install location 0 is used here.
            task.setInstallLocation(0);
            // When isTrustedPackageInstalled is true, the BACKUP intent carrying the package name and
            // apk path is started, as in PackageInstallerActivity.purgeAndInstall. Otherwise
            // PurgeService purges the apk.
            if (DeviceUtils.isTrustedPackageInstalled(activity, task.packageName, task.packagePath)) {
                Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
                intent.putExtra("pkgName", task.packageName);
                intent.putExtra("pkgPath", task.packagePath);
                activity.startActivity(intent);
            } else {
                PurgeService.startInstallerPurge(activity, task);
            }

            // Both purge branches report and finish, so the installer screen closes whichever of
            // the backup activity or PurgeService takes over.
            activity.reportPurgeInstall();
            activity.finish();
        } else {
            // packageLabel is set before recordAndOpenInstaller, as in ApkBackupTask, but here the
            // original apk file is passed.
            activity.packageLabel = activity.apkInfo.getLabel();
            activity.reportSystemInstall();
            activity.recordAndOpenInstaller(new File(activity.apkInfo.getVersionName()), activity.apkInfo.getPackageName());
        }
    }
}
