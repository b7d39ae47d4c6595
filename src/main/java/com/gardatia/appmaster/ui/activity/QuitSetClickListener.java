/*
 * Click handler for one option row in BackgroundQuitSetActivity. It maps its index to a quit mode
 * and, only when that differs from the current mode, stores it and refreshes the radio checks.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class QuitSetClickListener implements View.OnClickListener {
    final BackgroundQuitSetActivity activity;
    final int index;

    QuitSetClickListener(BackgroundQuitSetActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int mode = activity.identityMode(index);
        if (mode != this.activity.quitMode) {
            this.activity.quitMode = mode;
            this.activity.updateRadioChecks();
        }
    }
}
