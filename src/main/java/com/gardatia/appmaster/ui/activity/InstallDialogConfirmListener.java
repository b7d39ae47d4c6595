/*
 * Confirm button handler: it calls the activity's startPurge and then dismisses its confirmDialog,
 * in that order.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class InstallDialogConfirmListener implements View.OnClickListener {
    final InstallSetPermissionActivity activity;

    InstallDialogConfirmListener(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startPurge();
        this.activity.confirmDialog.dismiss();
    }
}
