/*
 * Touch listener that swallows input.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
    final AppListAdapter5 activity;

    NoTouchListener(AppListAdapter5 adapter) {
        this.activity = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch as consumed, so the view it is set on reacts to none of
        // them.
        return true;
    }
}
