/*
 * TitleBarMenu registers this EventBus callback for Choose_disguise_dev. Every dispatch of that
 * type, whatever its params, starts ChooseDeviceTypeActivity from the menu's stored context using
 * an explicit Intent.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Intent;

import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.ui.activity.ChooseDeviceTypeActivity;

class OpenChooseDeviceTypeCallback implements EventCallback {
    final TitleBarMenu menu;

    OpenChooseDeviceTypeCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        Intent intent = new Intent(menu.context, ChooseDeviceTypeActivity.class);
        menu.context.startActivity(intent);
    }
}
