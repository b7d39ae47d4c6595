/*
 * Handles the result dialog's confirm button. It logs which choice was made, turns off the
 * uninstall tip if the box is ticked, and marks the dialog confirmed before closing it.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.prefs.AppPrefs;

class ConfirmActionClickListener implements View.OnClickListener {
    final PurgeResultDialog dialog;

    ConfirmActionClickListener(PurgeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isChecked()) {
            AppPrefs.disableUninstallTip();
            BuryingPointManager.recordEvent("500211007", "102");
        } else {
            BuryingPointManager.recordEvent("500211007", "101");
        }
        // This must be set before dismiss, because ResultDismissListener reads it on dismissal to
        // choose uninstall over finishing.
        this.dialog.confirmed = true;
        this.dialog.dismiss();
    }
}
