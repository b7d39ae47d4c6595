/*
 * Timer task that posts a SweepStep for its circle on every tick, driving the sweep until that
 * step cancels the timer.
 */
package com.gardatia.appmaster.view.seekcircle;

import java.util.TimerTask;

class SweepTimerTask extends TimerTask {

  final SeekCircle seekCircle;

  SweepTimerTask(SeekCircle seekCircle) {
    super();
    this.seekCircle = seekCircle;
  }

  @Override
  public void run() {
    seekCircle.post(new SweepStep(this));
  }
}
