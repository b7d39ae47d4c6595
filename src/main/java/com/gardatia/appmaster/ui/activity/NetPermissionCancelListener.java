/*
 * When its dialog is cancelled, clears the activity's dialogShowing flag so the activity treats
 * that dialog as no longer shown.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

class NetPermissionCancelListener implements DialogInterface.OnCancelListener {
    final AppNetPermissionManagerActivity activity;

    NetPermissionCancelListener(AppNetPermissionManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
