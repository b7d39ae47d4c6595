package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by InstallSetPermissionActivity for CLOSE_SYSTEM_DIALOGS when it was opened from a
 * list (open_type 1): leaving through home or recents closes the screen with its result, as back
 * does.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final InstallSetPermissionActivity activity;

    CloseDialogReceiver(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.closeIfOpenedFromList();
    }
}
