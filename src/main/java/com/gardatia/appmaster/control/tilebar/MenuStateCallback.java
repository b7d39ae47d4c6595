package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class MenuStateCallback implements EventCallback {
    final TitleBarMenu menu;

    MenuStateCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // params[0] is the visibility state (1001..1011) to show.
        menu.updateItemVisibility((Integer) params[0]);
    }
}
