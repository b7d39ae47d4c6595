/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class StoreBannerTouchListener implements View.OnTouchListener {
    final AppStoreActivity activity;

    StoreBannerTouchListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
