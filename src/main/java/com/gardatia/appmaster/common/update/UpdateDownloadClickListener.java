/*
 * Confirm handler for the mandatory update dialog. Unlike UpdateConfirmClickListener it skips the
 * channel check and always tries the in-app download: it starts UpdateService when external
 * storage is mounted and shows the retry dialog otherwise. In both cases it records event
 * "500000003" and dismisses the dialog.
 */
package com.gardatia.appmaster.common.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.network.BuryingPointManager;

class UpdateDownloadClickListener implements View.OnClickListener {
    final  UpdatePrompter owner;

    private final Activity       activity;
    private final UpdateInfo     updateInfo;
    private final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (mExternalStorageAvailable) {
            Intent intent = new Intent(activity.getApplicationContext(), UpdateService.class);
            // UpdateService reads this same "extra_update_data" key to build its ApkDownloadTask.
            intent.putExtra("extra_update_data", updateInfo);
            activity.startService(intent);
        } else {
            owner.showRetryDialog(activity);
        }
        BuryingPointManager.recordEvent("500000003");
        dialog.dismiss();
    }

    UpdateDownloadClickListener(UpdatePrompter owner, Activity activity, UpdateInfo updateInfo, ConfirmDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.dialog = dialog;
    }
}
