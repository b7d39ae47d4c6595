/*
 * Handles a title-bar tap by dispatching EventType.MonitorLog on the shared EventBus, handing the
 * controller's activity over with the event.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class MonitorLogClickListener implements ClickCallback {
    final TitleBarController host;

    public MonitorLogClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.MonitorLog, host.activity);
    }
}
