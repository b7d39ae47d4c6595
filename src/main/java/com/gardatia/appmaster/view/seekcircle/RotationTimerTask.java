/*
 * Timer task that posts a RotationStep for its circle on every tick, which drives a continuous
 * spin.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class RotationTimerTask extends TimerTask {
	
	final SeekCircle seekCircle;
  
  RotationTimerTask (SeekCircle seekCircle) {
    super();
    this.seekCircle = seekCircle;
  }

  @Override
  public void run() {
    seekCircle.post(new RotationStep(this));
  }
}
