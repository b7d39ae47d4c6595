/*
 * Posted to the UI thread once recovery succeeds. Starts the uninstall step and reports an
 * ActivityNotFoundException to the task's callback.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ActivityNotFoundException;

class RecoverLaunchRunnable implements Runnable {
	
	final RecoverTaskRunnable task;

	RecoverLaunchRunnable(RecoverTaskRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.activity.startUninstall();
		} catch (ActivityNotFoundException e) {
			task.callback.onError(e);
		}
	}

}
