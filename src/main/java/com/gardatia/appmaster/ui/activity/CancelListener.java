/*
 * Dialog cancel listener that hands the cancelled dialog to the activity's onSettingDialogCancel.
 * The constructor is private, so instances come only from create.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private final PermissionSpeedupActivity activity;

    private CancelListener(PermissionSpeedupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(PermissionSpeedupActivity activity) {
        return new CancelListener(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onSettingDialogCancel(dialog);
    }

}
