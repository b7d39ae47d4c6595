package com.gardatia.appmaster.control.tilebar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch, so the scan display cannot be tapped or scrolled by hand.
 */
class AppListTouchListener implements View.OnTouchListener {
    final PermissionScanLayout layout;

    AppListTouchListener(PermissionScanLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
