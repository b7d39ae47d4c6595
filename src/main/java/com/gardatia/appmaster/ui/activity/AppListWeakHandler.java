/*
 * Forwards each message to a Handler.Callback held only weakly, so pending messages do not keep
 * the callback alive; once it is collected, messages are silently dropped.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AppListWeakHandler extends Handler {
    final WeakReference callbackRef;

    AppListWeakHandler(Handler.Callback callback) {
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Handler.Callback callback = (Handler.Callback)this.callbackRef.get();
        if(callback != null) {
            callback.handleMessage(msg);
        }

    }
}
