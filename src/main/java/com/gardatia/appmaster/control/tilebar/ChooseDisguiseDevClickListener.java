/*
 * Handles a title-bar tap by dispatching EventType.Choose_disguise_dev with the controller's
 * activity. TitleBarMenu registers OpenChooseDeviceTypeCallback for that type, which starts
 * ChooseDeviceTypeActivity.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class ChooseDisguiseDevClickListener implements ClickCallback {
    final TitleBarController host;

    public ChooseDisguiseDevClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.Choose_disguise_dev, host.activity);
    }
}
