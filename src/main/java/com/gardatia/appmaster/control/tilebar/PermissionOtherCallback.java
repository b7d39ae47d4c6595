package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class PermissionOtherCallback implements EventCallback {
    final TitleBarMenu menu;

    PermissionOtherCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // The other permission states (1010) show only the sort item.
        menu.updateItemVisibility(1010);
    }
}
