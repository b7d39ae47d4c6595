/*
 * Advances the circle's rotation by its rotationStep on each run, resets it to 0 once it reaches
 * 360 or more, and requests a redraw. Rotation therefore stays in [0, 360).
 */
package com.gardatia.appmaster.view.seekcircle;

class RotationStep implements Runnable {

  final RotationTimerTask rotationTask;

  RotationStep (RotationTimerTask rotationTask) {
    super();
    this.rotationTask = rotationTask;
  }

  @Override
  public void run() {
    rotationTask.seekCircle.rotation += rotationTask.seekCircle.rotationStep;
    if (rotationTask.seekCircle.rotation >= 360) {
      rotationTask.seekCircle.rotation = 0;
    }
    rotationTask.seekCircle.invalidate();
  }
}
