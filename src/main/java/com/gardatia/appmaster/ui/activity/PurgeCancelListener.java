package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Cancel button of AppDetailActivity's first-purge dialog: closes it, nothing starts.
 */
class PurgeCancelListener implements View.OnClickListener {
    final AppDetailActivity activity;

    PurgeCancelListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
