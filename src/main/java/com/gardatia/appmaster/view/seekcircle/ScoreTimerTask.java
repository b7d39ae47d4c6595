/*
 * Timer task that posts a ScoreBounceStep for its circle on every tick, driving the bouncing
 * score.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class ScoreTimerTask extends TimerTask{
	
	final SeekCircle seekCircle;
  
  ScoreTimerTask (SeekCircle seekCircle) {
    super();
    this.seekCircle = seekCircle;
  }

  @Override
  public void run() {
    seekCircle.post(new ScoreBounceStep(this));
  }
}
