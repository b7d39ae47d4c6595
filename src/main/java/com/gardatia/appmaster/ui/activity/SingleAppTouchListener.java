/*
 * Returns true for every touch event, so the footer it is set on consumes all touches.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SingleAppTouchListener implements View.OnTouchListener {

    final SingleAppHolder holder;

    SingleAppTouchListener(SingleAppHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
