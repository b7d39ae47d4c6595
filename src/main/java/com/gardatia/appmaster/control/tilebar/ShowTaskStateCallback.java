package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class ShowTaskStateCallback implements EventCallback {
    final TitleBarMenu menu;

    ShowTaskStateCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // Task-manager state 1004 shows the pause-all, start-all and settings items.
        menu.updateItemVisibility(1004);
    }
}
