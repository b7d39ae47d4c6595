/*
 * Main-thread handler for the recover screen that holds the activity weakly. On message 1 it
 * starts recovery, unless the activity is gone or finishing; other codes are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// 内部使用Handler对象，防止引起Activity内存泄漏
class RecoverActivityHandler extends Handler {
	
	private final WeakReference activityRef;

	RecoverActivityHandler(RecoverActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message message) {

		RecoverActivity activity = (RecoverActivity) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (message.what) {
		
		case 1:
			activity.startRecover();
			break;
			
		}

	}

}
