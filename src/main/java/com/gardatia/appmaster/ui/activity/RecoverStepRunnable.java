/*
 * Runnable wrapper that calls the recover activity's startInstall when run.
 */
package com.gardatia.appmaster.ui.activity;

class RecoverStepRunnable implements Runnable {
	
	final RecoverActivity activity;

	RecoverStepRunnable(RecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startInstall();
	}

}
