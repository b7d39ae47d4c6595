/*
 * Event-bus callback that ignores its arguments and, for each event, hands a
 * ReadPermissionUpdateTask to runOnUiThread, which runs it at once on the UI thread or posts it
 * there otherwise.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.eventbus.EventCallback;

class ReadPermissionCallback implements EventCallback {

    final ReadPermissionActivity activity;

    ReadPermissionCallback(ReadPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object[] args) {
        activity.runOnUiThread(new ReadPermissionUpdateTask(this));
    }
}
