/*
 * Same weak forwarding as AppListWeakHandler: messages go to a Handler.Callback reachable only
 * weakly, and are dropped once it has been collected.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DisguiseHandler extends Handler {
    final WeakReference callbackRef;

    DisguiseHandler(Handler.Callback callback) {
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
