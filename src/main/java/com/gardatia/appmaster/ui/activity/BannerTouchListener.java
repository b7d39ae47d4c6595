/*
 * Watches touches on the banner gallery and, on each finger lift, schedules a BannerClickRunnable
 * to handle the tap.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final AppStoreActivity activity;

    BannerTouchListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The 100 ms delay gives BannerGestureListener time to mark a fling before the click
            // is handled.
            activity.gallery.postDelayed(new BannerClickRunnable(this), 100);
        }
        // Returning false lets the gallery go on handling the touch, scrolling and flings
        // included.
        return false;
    }
}
