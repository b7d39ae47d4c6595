/*
 * Single shared touch listener that consumes every touch by delegating to
 * OtherAppsActivity.consumeTouch; it keeps no state, so the one instance serves every caller.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class PurgeTouchListener implements View.OnTouchListener {
    private static final PurgeTouchListener INSTANCE = new PurgeTouchListener();

    private PurgeTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return OtherAppsActivity.consumeTouch(view, motionEvent);
    }
}
