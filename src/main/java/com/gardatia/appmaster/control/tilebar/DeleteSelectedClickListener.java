/*
 * Handles a title-bar tap by dispatching EventType.Title_bar_delete_selected on the shared
 * EventBus. Unlike most sibling listeners, it sends no activity with the event.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class DeleteSelectedClickListener implements ClickCallback {
    final TitleBarController host;

    public DeleteSelectedClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.Title_bar_delete_selected);
    }
}
