/*
 * Runs one tick of the sweep. While rotation is nonzero it advances by rotationStep, capped at
 * 360, and redraws. On reaching 360 it resets rotation, cancels refreshTimer, calls the listener's
 * onFinished if one is set, marks the circle finished and redraws.
 */
package com.gardatia.appmaster.view.seekcircle;

class SweepStep implements Runnable {

  final SweepTimerTask sweepTask;

  SweepStep(SweepTimerTask sweepTask) {
    super();
    this.sweepTask = sweepTask;
  }

  @Override
  public void run() {
    if (sweepTask.seekCircle.rotation >= 360) {
      sweepTask.seekCircle.rotation = 0;
      sweepTask.seekCircle.refreshTimer.cancel();
      if (sweepTask.seekCircle.scaningListener != null)
        sweepTask.seekCircle.scaningListener.onFinished();
      sweepTask.seekCircle.finished = true;
      sweepTask.seekCircle.invalidate();
    } else {

      // At rotation 0 this step never moves rotation. It counts ticks in progress2, and on the
      // tenth it finishes the same way as a full turn and resets the counter.
      if (sweepTask.seekCircle.rotation == 0)
        sweepTask.seekCircle.progress2++;

      if (sweepTask.seekCircle.rotation == 0 && sweepTask.seekCircle.progress2 == 10) {
        sweepTask.seekCircle.rotation = 0;
        sweepTask.seekCircle.progress2 = 0;
        sweepTask.seekCircle.refreshTimer.cancel();
        if (sweepTask.seekCircle.scaningListener != null)
          sweepTask.seekCircle.scaningListener.onFinished();
        sweepTask.seekCircle.finished = true;
        sweepTask.seekCircle.invalidate();
      }

      if (sweepTask.seekCircle.rotation != 0) {
        sweepTask.seekCircle.rotation += sweepTask.seekCircle.rotationStep;
        // Capping at 360 makes the next tick take the finishing branch instead of wrapping.
        if (sweepTask.seekCircle.rotation >= 360) {
          sweepTask.seekCircle.rotation = 360;
        }
        sweepTask.seekCircle.invalidate();
      }
    }
  }
}
