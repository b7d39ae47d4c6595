/*
 * Click handler on the exit dialog that clears showingExitDialog, calls PurgeService.resumePurge
 * with 0 before restorePendingTask, and then dismisses progressDialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.purge.PurgeService;

class ConfirmCleanClickListener implements View.OnClickListener {
    final AppCleanTaskActivity activity;
    ConfirmCleanClickListener(AppCleanTaskActivity a) { activity = a; }
    @Override
    public void onClick(View v) {
        activity.showingExitDialog = false;
        PurgeService.resumePurge(activity, 0);
        activity.restorePendingTask();
        activity.progressDialog.dismiss();
    }
}
