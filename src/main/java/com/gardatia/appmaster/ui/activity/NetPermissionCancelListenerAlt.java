/*
 * When its dialog is cancelled, sets the activity's dialogShowing flag back to false, so the
 * activity treats that dialog as closed.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

class NetPermissionCancelListenerAlt implements DialogInterface.OnCancelListener {
    final AppNetPermissionManagerActivity activity;

    NetPermissionCancelListenerAlt(AppNetPermissionManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
