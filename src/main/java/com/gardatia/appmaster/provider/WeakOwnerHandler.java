package com.gardatia.appmaster.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its BackgroundController only through a weak reference and forwards each
 * message to it. Once the controller has been collected, messages are dropped, so queued messages
 * never keep it alive.
 */
class WeakOwnerHandler extends Handler
{
	private final WeakReference ownerRef;

	WeakOwnerHandler(BackgroundController owner, Looper looper) { 
		super(looper);
		ownerRef = new WeakReference(owner);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// get returns null once the controller is collected, and the message is then ignored.
		BackgroundController owner = (BackgroundController) ownerRef.get();
		if (owner != null) {
			owner.handleMessage(msg);
		}
	}
}
