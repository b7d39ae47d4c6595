/*
 * Timer task that posts a new PropertyProgressStep for its circle on every tick. The step runs
 * through the circle's post queue rather than on the Timer's background thread.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class PropertyProgressTimerTask extends TimerTask {

	final SeekCircle seekCircle;
	final int targetProgress;
	
	PropertyProgressTimerTask (SeekCircle seekCircle, int targetProgress) {
		super();
		this.seekCircle = seekCircle;
		this.targetProgress = targetProgress;
	}
	
	@Override
	public void run() {
		seekCircle.post(new PropertyProgressStep(this));
	}
}
