/*
 * Timer task that posts a new SafeProgressStep for its circle on every tick, so the stepping runs
 * through the circle's post queue instead of the timer thread.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class SafeProgressTimerTask extends TimerTask{

	final SeekCircle seekCircle;
	final int targetSafeProgress;
	
	SafeProgressTimerTask (SeekCircle seekCircle, int targetSafeProgress) {
		super();
		this.seekCircle = seekCircle;
		this.targetSafeProgress = targetSafeProgress;
	}
	
	@Override
	public void run() {
		seekCircle.post(new SafeProgressStep(this));
	}
}
