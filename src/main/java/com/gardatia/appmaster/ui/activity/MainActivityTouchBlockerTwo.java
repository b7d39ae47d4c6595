/*
 * Touch listener that consumes every event by returning true, which keeps the view's own
 * onTouchEvent from ever being called.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class MainActivityTouchBlockerTwo implements View.OnTouchListener {
    final MainActivity activity;

    MainActivityTouchBlockerTwo(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
