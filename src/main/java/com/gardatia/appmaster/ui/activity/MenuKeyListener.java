package com.gardatia.appmaster.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * On AppDetailActivity's menu popup: the menu or back key closes the popup.
 */
class MenuKeyListener implements View.OnKeyListener {
    final AppDetailActivity activity;

    MenuKeyListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)) {
            activity.menuWindow.dismiss();
            return true;
        }
        return false;
    }
}
