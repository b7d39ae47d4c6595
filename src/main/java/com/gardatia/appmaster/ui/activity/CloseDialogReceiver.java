package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for CLOSE_SYSTEM_DIALOGS by InstallSetPermissionActivity when it was opened from a
 * list (open_type 1), and by AppDetailActivity in batch mode: leaving through home or recents
 * closes the screen, as back does.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final InstallSetPermissionActivity activity;
    final AppDetailActivity detailActivity;

    CloseDialogReceiver(InstallSetPermissionActivity activity) {
        this.activity = activity;
        this.detailActivity = null;
    }

    CloseDialogReceiver(AppDetailActivity activity, byte unused) {
        this.activity = null;
        this.detailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.detailActivity != null) {
            this.detailActivity.finishIfBatchMode();
            return;
        }
        this.activity.closeIfOpenedFromList();
    }
}
