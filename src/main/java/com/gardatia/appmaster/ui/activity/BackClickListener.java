package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Any click on this view closes the activity.
 */
class BackClickListener implements View.OnClickListener {
    final UnmonitordAppsActivity activity;

    BackClickListener(UnmonitordAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
