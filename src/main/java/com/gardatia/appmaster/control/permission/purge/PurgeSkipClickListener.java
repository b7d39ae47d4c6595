/*
 * Handles the confirm dialog's skip button. It acts like PurgeOkClickListener, except that without
 * allowKeep the failure passes false as the third flag instead of true.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.view.View;

class PurgeSkipClickListener implements View.OnClickListener {
    final PurgeConfirmDialog dialog;

    PurgeSkipClickListener(PurgeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is marked as handled before dismiss so that PurgeDismissListener does not
        // report a second result.
        this.dialog.dismissed = true;
        if (this.dialog.allowKeep) {
            this.dialog.activity.launchFailDialog(0);
        } else {
            this.dialog.activity.strategy.handleResult(false, "", false);
        }
        this.dialog.dismiss();
    }
}
