/*
 * Lets the hardware menu key close the title-bar popup. A menu-key down press while the popup is
 * showing dismisses it and is consumed; every other key event returns false.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final TitleBarMenu menu;

    MenuKeyListener(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu.popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                menu.popupWindow.dismiss();
                return true;
            }
        }
        return false;
    }
}
