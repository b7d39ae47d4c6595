/*
 * Answers Enter_store_manager_apk_state by applying menu state 1006, which leaves setting as the
 * only managed item turned visible.
 */
package com.gardatia.appmaster.control.tilebar;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class ShowApkStateCallback implements EventCallback {
    final TitleBarMenu menu;

    ShowApkStateCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        menu.updateItemVisibility(1006);
    }
}
