/*
 * Key listener on the floating dialog's confirm button. Back closes the window, and every key is
 * reported as consumed, so none reaches other handlers.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final FloatingPermissionDialog dialog;

    BackKeyListener(FloatingPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismissWindow();
        }
        return true;
    }
}
