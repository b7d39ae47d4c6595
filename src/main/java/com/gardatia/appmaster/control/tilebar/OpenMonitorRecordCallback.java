/*
 * TitleBarMenu registers this EventBus callback for Title_bar_menu_item_monitor_selected, which
 * the menu's monitor item dispatches. The callback ignores params and starts
 * AppMonitorRecordActivity from the menu's context.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Intent;

import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.ui.activity.AppMonitorRecordActivity;

class OpenMonitorRecordCallback implements EventCallback {
    final TitleBarMenu menu;

    OpenMonitorRecordCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        Intent intent = new Intent(menu.context, AppMonitorRecordActivity.class);
        menu.context.startActivity(intent);
    }
}
