/*
 * Answers Enter_store_manager_app_state by applying menu state 1005, which leaves setting as the
 * only managed item turned visible.
 */
package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class ShowAppStateCallback implements EventCallback {
    final TitleBarMenu menu;

    ShowAppStateCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        menu.updateItemVisibility(1005);
    }
}
