/*
 * Returns true for every touch event, so the view it is set on consumes all touches.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class RankedAppTouchListener implements View.OnTouchListener {

    final RankedAppAdapter adapter;

    RankedAppTouchListener(RankedAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
