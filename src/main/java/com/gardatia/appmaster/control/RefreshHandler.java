package com.gardatia.appmaster.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * AppMonitor's main-thread handler: the debounced refresh message tells every registered
 * ChangeListener that the app data changed.
 */
class RefreshHandler extends Handler {

    RefreshHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 100) {
            return;
        }
        // A copy, so a listener may remove itself while being called.
        ArrayList copy;
        synchronized (AppMonitor.listeners) {
            copy = new ArrayList(AppMonitor.listeners);
        }
        for (Object listener : copy) {
            ((ChangeListener) listener).onChange();
        }
    }
}
