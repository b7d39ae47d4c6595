/*
 * Runnable that holds one progress value and applies it through SeekCircle2.updateProgress when it
 * runs, so setProgress can defer the change through post.
 */
package com.gardatia.appmaster.view.seekcircle;

class ProgressUpdater implements Runnable {

  final SeekCircle2 seekCircle;

  final int progress;

  ProgressUpdater(SeekCircle2 seekCircle, int progress) {
    super();
    this.seekCircle = seekCircle;
    this.progress = progress;
  }

  @Override
  public void run() {
    seekCircle.updateProgress(progress);
  }
}
