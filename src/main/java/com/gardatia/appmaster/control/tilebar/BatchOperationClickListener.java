/*
 * Handles a title-bar tap by dispatching EventType.BatchOperation on the shared EventBus, passing
 * the controller's activity along so that subscribers to that type receive it.
 */
package com.gardatia.appmaster.control.tilebar;

import android.view.View;

import com.gardatia.appmaster.control.clicklistener.ClickCallback;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;

public class BatchOperationClickListener implements ClickCallback {
    final TitleBarController host;

    public BatchOperationClickListener(TitleBarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().dispatch(EventType.BatchOperation, host.activity);
    }
}
