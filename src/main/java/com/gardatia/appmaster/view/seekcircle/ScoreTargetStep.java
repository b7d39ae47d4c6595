/*
 * Walks the total score one unit per run in the circle's direction toward targetScore. It cancels
 * animTimer once the score reaches or passes the target from that side.
 */
package com.gardatia.appmaster.view.seekcircle;

class ScoreTargetStep implements Runnable {

  final ScoreTargetTimerTask targetScoreTask;

  ScoreTargetStep (ScoreTargetTimerTask targetScoreTask) {
    super();
    this.targetScoreTask = targetScoreTask;
  }

  @Override
  public void run() {
    // Direction decides which side counts as arrival: a rising score stops at or above the target,
    // and a falling one stops at or below it.
    if ((targetScoreTask.seekCircle.direction > 0 && targetScoreTask.seekCircle.getTotalScore() >= targetScoreTask.targetScore)
        || (targetScoreTask.seekCircle.direction < 0 && targetScoreTask.seekCircle.getTotalScore() <= targetScoreTask.targetScore)) {
      targetScoreTask.seekCircle.animTimer.cancel();
    } else {
      int count = targetScoreTask.seekCircle.getTotalScore() + targetScoreTask.seekCircle.direction;
      // Only the upper bound is clamped here; for example, a count of 101 is stored as 100.
      if (count > 100)
        count = 100;
      targetScoreTask.seekCircle.setTotalScore(count);
    }
  }
}
