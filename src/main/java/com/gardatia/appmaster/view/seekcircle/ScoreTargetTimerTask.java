/*
 * Timer task that posts a ScoreTargetStep for its circle on every tick, carrying the score the
 * animation should stop at.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class ScoreTargetTimerTask extends TimerTask{
	
	final SeekCircle seekCircle;
  final int targetScore;
  
  ScoreTargetTimerTask (SeekCircle seekCircle, int targetScore) {
    super();
    this.seekCircle = seekCircle;
    this.targetScore = targetScore;
  }

  @Override
  public void run() {
    seekCircle.post(new ScoreTargetStep(this));
  }
}
