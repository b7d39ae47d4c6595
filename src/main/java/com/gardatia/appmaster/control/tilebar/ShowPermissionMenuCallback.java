/*
 * Answers Enter_permission_all_state_monitor by applying menu state 1001, which shows sort,
 * upgrade and the upgrade divider. It can then hide the upgrade pair again.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.eventbus.EventCallback;

class ShowPermissionMenuCallback implements EventCallback {
    final TitleBarMenu menu;

    ShowPermissionMenuCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        menu.updateItemVisibility(1001);

        // State 1001 is applied even when no params arrive. A first param of Boolean false hides
        // the upgrade item and its divider, while true leaves them visible.
        if (params == null || params.length < 1) {
            return;
        }
        boolean rootEnable = (Boolean) params[0];
        if(!rootEnable) {
            menu.menuView.findViewById(R.id.bar_menu_item_uu_upgrade).setVisibility(View.GONE);
            menu.menuView.findViewById(R.id.bar_menu_item_uu_upgrade_divider).setVisibility(View.GONE);
        }
    }
}
