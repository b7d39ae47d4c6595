/*
 * Handles a title-bar tap by dispatching EventType.Sort with the controller's activity.
 * TitleBarMenu's sort-description item dispatches the same type without an activity.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class SortClickListener implements ClickCallback {
    final TitleBarController host;

    public SortClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.Sort, host.activity);
    }
}
