/*
 * Dialog key listener that returns true for every key event, so the dialog consumes all keys, the
 * back key included, and never reacts to them.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainActivityBackKeyBlocker implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    MainActivityBackKeyBlocker(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return true;
    }
}
