/*
 * Touch listener that returns true for every event, so the view it is set on consumes each touch
 * and the event goes no further.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final UnmonitordAppsActivity activity;
    
    ConsumeTouchListener(UnmonitordAppsActivity a) { activity = a; }
    
    @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
