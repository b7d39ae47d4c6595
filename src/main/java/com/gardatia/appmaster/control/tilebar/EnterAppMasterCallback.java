package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class EnterAppMasterCallback implements EventCallback {
    final TitleBarMenu menu;

    EnterAppMasterCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // App-master home state 1003 shows the monitor record, permission help and settings items.
        menu.updateItemVisibility(1003);
    }
}
