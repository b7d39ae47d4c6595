package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class PermissionDetailCallback implements EventCallback {
    final TitleBarMenu menu;

    PermissionDetailCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // Permission-detail state 1009 shows the allow-all and forbid-all items.
        menu.updateItemVisibility(1009);
    }
}
