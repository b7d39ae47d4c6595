package com.gardatia.appmaster.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * This is a handler which keep a weak reference to the callback.</br> To keep
 * being used, the callback should be hold a strong reference or in a view
 * hierarchy.
 */
public class WeakCallbackHandler extends Handler {
    private final WeakReference callbackRef;

    public WeakCallbackHandler(Looper looper, Callback callback) {
        super(looper);
        // Messages queued on this handler do not keep the callback reachable.
        callbackRef = new WeakReference(callback);
    }

    /**
     * With no Looper given, the handler binds to the calling thread's Looper, which must exist.
     */
    public WeakCallbackHandler(Callback callback) {
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = (Callback) this.callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        } else {
            // Once the callback is collected, messages go to Handler's default handling.
            super.handleMessage(msg);
        }
    }
}
