/*
 * Moves the total score one unit in the circle's current direction on each run and reverses at the
 * ends, so the score bounces between 0 and 100.
 */
package com.gardatia.appmaster.view.seekcircle;

class ScoreBounceStep implements Runnable {

  final ScoreTimerTask scoreTask;

  ScoreBounceStep (ScoreTimerTask scoreTask) {
    super();
    this.scoreTask = scoreTask;
  }

  @Override
  public void run() {
    int score = 100;
    int count = scoreTask.seekCircle.getTotalScore() + scoreTask.seekCircle.direction;
    // Example: at 100 with direction 1, count is 101, so the score stays 100 and direction flips
    // to -1. Below 0, the score is pinned to 0 and direction flips to 1.
    if (count > 100) {
      scoreTask.seekCircle.direction = -1;
    } else {
      score = count;
    }
    if (score < 0) {
      score = 0;
      scoreTask.seekCircle.direction = 1;
    }
    scoreTask.seekCircle.setTotalScore(score);
  }
}
