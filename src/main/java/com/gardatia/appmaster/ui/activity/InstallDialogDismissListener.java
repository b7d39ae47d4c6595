/*
 * Handler that only dismisses the activity's confirmDialog, leaving the purge and everything else
 * untouched.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class InstallDialogDismissListener implements View.OnClickListener {
    final InstallSetPermissionActivity activity;

    InstallDialogDismissListener(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
