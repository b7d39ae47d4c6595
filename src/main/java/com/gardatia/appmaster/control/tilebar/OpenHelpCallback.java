/*
 * TitleBarMenu registers this EventBus callback for
 * Title_bar_menu_item_permission_remind_selected, which its permission-manager item dispatches.
 * The callback opens a ROM-specific help screen from the menu's context and ignores params.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Intent;

import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.ui.activity.Help4HuaweiActivity;
import com.gardatia.appmaster.ui.activity.Help4MiUIActivity;

class OpenHelpCallback implements EventCallback {
    final TitleBarMenu menu;

    OpenHelpCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        // MIUI is checked first, so a device that matches both checks opens the MIUI screen. On
        // any other ROM the event does nothing.
        if(DeviceUtils.isMiuiRom(menu.context)) {
            Intent intent = new Intent(menu.context, Help4MiUIActivity.class);
            menu.context.startActivity(intent);
        } else if(DeviceUtils.isHuaweiRom(menu.context)) {
            Intent intent = new Intent(menu.context, Help4HuaweiActivity.class);
            menu.context.startActivity(intent);
        }
    }
}
