/*
 * Next button handler: it first records a tracking event through BuryingPointManager, then
 * dismisses the activity's pending dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

class InstallNextClickListener implements View.OnClickListener {
    final InstallSetPermissionActivity activity;

    InstallNextClickListener(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        BuryingPointManager.recordEvent("500300003");
        this.activity.dismissPendingDialog();
    }
}
