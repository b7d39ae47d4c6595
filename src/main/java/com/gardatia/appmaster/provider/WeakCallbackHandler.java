/*
 * Handler that holds its callback only through a weak reference and forwards each message to it.
 * Once the callback has been collected, messages are dropped, so pending messages never keep the
 * callback alive.
 */
package com.gardatia.appmaster.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakCallbackHandler extends Handler
{
	private final WeakReference callbackRef;
	
	WeakCallbackHandler(Callback callback, Looper looper) {
		super(looper);
		callbackRef = new WeakReference(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		// get returns null once the callback is collected, and the message is then ignored.
		Callback callback = (Callback) callbackRef.get();
		if (callback != null) {
			callback.handleMessage(msg);
		}
	}

}
