package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Confirm button of AppDetailActivity's first-purge dialog: closes it and starts the purge.
 */
class PurgeConfirmListener implements View.OnClickListener {
    final AppDetailActivity activity;

    PurgeConfirmListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.startPurge();
    }
}
