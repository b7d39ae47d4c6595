/*
 * Forwards a dialog cancel, with the cancelled dialog, to AddLocationActivity.onDialogCancelled.
 * The constructor is private, so instances come only from create().
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

final class LocationCancelListener implements DialogInterface.OnCancelListener {
    private final AddLocationActivity activity;

    private LocationCancelListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(AddLocationActivity activity) {
        return new LocationCancelListener(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onDialogCancelled(dialog);
    }
}
