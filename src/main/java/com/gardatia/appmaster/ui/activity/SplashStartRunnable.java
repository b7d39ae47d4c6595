/*
 * Runnable that calls the splash activity's goHome.
 */
package com.gardatia.appmaster.ui.activity;

class SplashStartRunnable implements Runnable {
	
	final SplashActivity activity;

	SplashStartRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goHome();
	}

}
