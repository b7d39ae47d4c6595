package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to the owning activity's onDialogCancelled. Instances are obtained through
 * create, since the constructor is private.
 */
final class AddLocationCancelListener implements DialogInterface.OnCancelListener {
    private final AddLocationActivity activity;

    private AddLocationCancelListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(AddLocationActivity activity) {
        return new AddLocationCancelListener(activity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.onDialogCancelled(dialogInterface);
    }
}
