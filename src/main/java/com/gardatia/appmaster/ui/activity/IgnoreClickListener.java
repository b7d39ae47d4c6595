package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Ignores this update: the prompt just closes.
 */
class IgnoreClickListener implements View.OnClickListener {
    final TransparentUpdateActivity activity;

    IgnoreClickListener(TransparentUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
