/*
 * Confirm dialog for PurgeInstallFailActivity2 with no cancel button. show picks the message and
 * confirm text from a reason code before displaying the dialog. Every dismissal reports the
 * current result to the activity's onDialogButton.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.util.DialogUtils;

class PurgeInstallDialog extends ConfirmDialog implements DialogInterface.OnDismissListener {

    final PurgeInstallFailActivity2 activity;
    // set to -1 when the confirm button closes the dialog
    int result = 0;

    public PurgeInstallDialog(final PurgeInstallFailActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);
        setOnDismissListener(this);
    }

    private void configure(final int showReason) {
        // A reason other than 1 or 2 leaves the message and confirm text unchanged, but the title
        // and confirm listener are still set.
        switch (showReason) {
            case 1:
                setMessage(R.string.verify_rereason_not_safe);
                setConfirmText(R.string.verify_dialog_restart);
                break;
            case 2:
                setMessage(R.string.verify_rereason_corrupted);
                setConfirmText(R.string.verify_again);
                break;
        }
        setTitle(R.string.tip_title);
        setConfirmListener(new PurgeInstallClickListener(this));
        setCancelButtonVisible(false);
    }

    public void show(final int showReason) {
        configure(showReason);
        DialogUtils.showDialogSafely(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // result stays 0 unless the confirm listener set it to -1 first, so a dismissal from
        // anywhere else reports 0.
        activity.onDialogButton(result);
    }
}
