package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class PermissionReadNotSupportLocCallback implements EventCallback {
    final TitleBarMenu menu;

    PermissionReadNotSupportLocCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // Read-permission state without location support (1011) shows only the sort item.
        menu.updateItemVisibility(1011);
    }
}
