package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class PermissionReadMonitorCallback implements EventCallback {
    final TitleBarMenu menu;

    PermissionReadMonitorCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // Read-permission monitor state 1008 shows the batch-disable and sort items.
        menu.updateItemVisibility(1008);
    }
}
