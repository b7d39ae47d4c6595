package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.prefs.DefaultPrefs;

/**
 * Closes AppDetailActivity's batch-purge tip for good, as TipDismissListener does for
 * InstallSetPermissionActivity.
 */
class TipCloseListener implements View.OnClickListener {
    final AppDetailActivity activity;

    TipCloseListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipLayout.setVisibility(View.GONE);
        DefaultPrefs.setBoolean("batch_purge_finish_tip", false);
    }
}
