/*
 * Confirm-button listener for PurgeInstallDialog. It records an event chosen by the activity's
 * installOriApk value, then sets the dialog's result to -1 and dismisses the dialog. The dialog's
 * dismiss listener then passes that -1 to the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class PurgeInstallClickListener implements View.OnClickListener {

    final PurgeInstallDialog dialog;

    PurgeInstallClickListener(PurgeInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only values 1 and 2 record an event, each with its own code, plus the package name, the
        // version code as a string and the current time. Exceptions from recording are swallowed,
        // so the dialog still closes.
        if (dialog.activity.installOriApk == 1) {
            try {
                BuryingPointManager.recordEvent("500105113", dialog.activity.pkgName,
                        String.valueOf(dialog.activity.pkgVersionCode), System.currentTimeMillis(), "");
            } catch (Exception e) {
            }
        } else if (dialog.activity.installOriApk == 2) {
            try {
                BuryingPointManager.recordEvent("500105116", dialog.activity.pkgName,
                        String.valueOf(dialog.activity.pkgVersionCode), System.currentTimeMillis(), "");
            } catch (Exception e) {
            }
        }
        dialog.result = -1;
        dialog.dismiss();
    }
}
