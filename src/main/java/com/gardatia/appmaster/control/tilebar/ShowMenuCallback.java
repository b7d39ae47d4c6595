/*
 * Answers Show_title_bar_menu and Click_device_key_menu by dropping the menu below params[0]. If
 * params[0] is not a View, the cast throws.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class ShowMenuCallback implements EventCallback {
    final TitleBarMenu menu;

    ShowMenuCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        menu.showAsDropDown((View) params[0]);
    }
}
