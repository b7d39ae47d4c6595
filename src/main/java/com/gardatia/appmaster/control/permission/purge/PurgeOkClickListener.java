/*
 * Handles the confirm dialog's OK button. With allowKeep it opens the fail dialog with code 0;
 * otherwise it reports a failure with an empty message and true as the third flag.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.view.View;

class PurgeOkClickListener implements View.OnClickListener {
    final PurgeConfirmDialog dialog;

    PurgeOkClickListener(PurgeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This is set first so that PurgeDismissListener skips its own failure report.
        this.dialog.dismissed = true;
        if (this.dialog.allowKeep) {
            this.dialog.activity.launchFailDialog(0);
        } else {
            this.dialog.activity.strategy.handleResult(false, "", true);
        }
        this.dialog.dismiss();
    }
}
