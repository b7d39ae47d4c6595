/*
 * Click handler that reads archive info from the apk at apkPath. For a non-system package it
 * converts that info to a record and starts a purge task; otherwise the task handler finishes with
 * false and an empty message.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.control.permission.purge.PurgeHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeTaskHandler;
import com.gardatia.appmaster.util.ApkInfoHelper;

import java.io.File;

class PurgeCheckClickListener implements View.OnClickListener {
    final TransparentStoreUpdateActivity activity;
    
    PurgeCheckClickListener(TransparentStoreUpdateActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        AppBundle bundle = ApkInfoHelper.getApkArchiveInfo(new File(activity.apkPath));
        // A null bundle takes the same failure path as a system package.
        if (bundle != null && !bundle.system) {
            AppIcon record = PurgeHelper.convertToRecord(bundle);
            PurgeTaskHandler.getInstance().startTask(record);
        } else {
            PurgeTaskHandler.getInstance().finishWithMessage(false, "");
        }
        // pending is cleared on both paths before the activity finishes.
        activity.pending = false;
        activity.finish();
    }
}
