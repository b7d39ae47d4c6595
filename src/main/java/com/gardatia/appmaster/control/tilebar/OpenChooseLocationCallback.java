/*
 * TitleBarMenu registers this EventBus callback for Choose_fake_location. Every dispatch of that
 * type, whatever its params, starts ChooseLocationActivity from the menu's stored context using an
 * explicit Intent.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Intent;

import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.ui.activity.ChooseLocationActivity;

class OpenChooseLocationCallback implements EventCallback {
    final TitleBarMenu menu;

    OpenChooseLocationCallback(TitleBarMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onEvent(Object[] params) {
        Intent intent = new Intent(menu.context, ChooseLocationActivity.class);
        menu.context.startActivity(intent);
    }
}
