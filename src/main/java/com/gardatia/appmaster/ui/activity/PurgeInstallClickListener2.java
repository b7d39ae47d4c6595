/*
 * Click handler that records pkgName with PurgeRecordManager and starts PurgeInstallActivity with
 * the package name and the original apkPath, not a backup copy. It then clears pending and
 * finishes the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gardatia.appmaster.control.notify.PurgeRecordManager;
import com.gardatia.appmaster.control.permission.purge.PurgeInstallActivity;

class PurgeInstallClickListener2 implements View.OnClickListener {
    final TransparentStoreUpdateActivity activity;
    
    PurgeInstallClickListener2(TransparentStoreUpdateActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        PurgeRecordManager.getInstance().addPackage(activity.pkgName);
        Intent intent = new Intent(activity, PurgeInstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same extra keys as BackupApkTask, so both paths open the install screen the
        // same way.
        intent.putExtra("pkgName", activity.pkgName);
        intent.putExtra("apkPath", activity.apkPath);
        activity.startActivity(intent);
        activity.pending = false;
        activity.finish();
    }
}
