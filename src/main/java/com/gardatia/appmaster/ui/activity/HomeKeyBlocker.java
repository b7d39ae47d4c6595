package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back is a key too, so it cannot dismiss the dialog this listener is attached to.
 */
class HomeKeyBlocker implements DialogInterface.OnKeyListener {

    final HomeActivity activity;

    HomeKeyBlocker(HomeActivity activity) {
        this.activity = activity;
    }

    // Consumes every key so the dialog cannot be closed with keys
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
