/*
 * Raises the progress bar to at least the value for the given stage and never lowers it.
 */
package com.gardatia.appmaster.ui.activity;

class RecoverProgressRunnable implements Runnable {
	
	final RecoverActivity activity;
	final int stage;

	RecoverProgressRunnable(RecoverActivity activity, int stage) {
		this.activity = activity;
		this.stage = stage;
	}

	@Override
	public void run() {
		if ( activity.progressBar != null ) {
			int progress = activity.progressBar.getProgress();
			int max = activity.progressForStep(stage);
			if ( progress <= max ) progress = max;
			// Values above 100 are clamped to 99; for example, a stage value of 120 shows 99.
			if ( progress > 100 ) progress = 99;
			activity.progressBar.setProgress(progress);
		}
	}

}
