package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Declines downloading over mobile data: the prompt closes and nothing is queued.
 */
class LeftButtonClickListener implements View.OnClickListener {
    final TrafficOverFlowActivity activity;

    LeftButtonClickListener(TrafficOverFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
