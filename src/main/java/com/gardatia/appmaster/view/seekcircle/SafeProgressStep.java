/*
 * One animation step that raises the circle's safe progress by one toward targetSafeProgress,
 * capped at half of getMax(). Once the target is met, the step cancels the circle's safeTimer.
 */
package com.gardatia.appmaster.view.seekcircle;

class SafeProgressStep implements Runnable{
	
	final SafeProgressTimerTask safeTask;
	
	SafeProgressStep (SafeProgressTimerTask safeTask) {
		super();
		this.safeTask = safeTask;
	}
	
	@Override
	public void run() {
		if(safeTask.seekCircle.getSafeProgres() >= safeTask.targetSafeProgress ){
			safeTask.seekCircle.safeTimer.cancel();
		}else{
			int count = safeTask.seekCircle.getSafeProgres() + 1;
			// The cap is half the maximum; for example, a maximum of 60 stops the count at 30.
			if(count > safeTask.seekCircle.getMax()/2) count = (int) safeTask.seekCircle.getMax()/2;
			safeTask.seekCircle.setSafeProgress(count);
		}
	}
}
