/*
 * Handles a title-bar tap by dispatching EventType.Choose_fake_location with the controller's
 * activity. TitleBarMenu registers OpenChooseLocationCallback for that type, which starts
 * ChooseLocationActivity.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class ChooseFakeLocationClickListener implements ClickCallback {
    final TitleBarController host;

    public ChooseFakeLocationClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.Choose_fake_location, host.activity);
    }
}
