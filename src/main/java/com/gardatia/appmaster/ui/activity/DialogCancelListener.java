package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.network.BuryingPointManager;

/**
 * Cancel button of the permission dialog. It reports the cancel event, then closes the dialog.
 */
class DialogCancelListener implements View.OnClickListener {
    final FoldedAppsFragment host;

    DialogCancelListener(FoldedAppsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BuryingPointManager.recordEvent("500300003");
        host.dismissDialog();
    }
}
