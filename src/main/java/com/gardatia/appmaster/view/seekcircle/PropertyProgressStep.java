/*
 * One animation step that raises the circle's property progress by one toward the task's
 * targetProgress. The new value is capped at getMax(). Once the current value reaches or passes
 * the target, the step cancels the circle's progressTimer instead.
 */
package com.gardatia.appmaster.view.seekcircle;

class PropertyProgressStep implements Runnable {
	
	final PropertyProgressTimerTask propertyTask;

	PropertyProgressStep (PropertyProgressTimerTask propertyTask) {
		super();
		this.propertyTask = propertyTask;
	}
	
	@Override
	public void run() {
		if(propertyTask.seekCircle.getPropertyProgres() >= propertyTask.targetProgress ){
			propertyTask.seekCircle.progressTimer.cancel();
		}else{
			int count = propertyTask.seekCircle.getPropertyProgres() + 1;
			if(count > propertyTask.seekCircle.getMax()) count = (int) propertyTask.seekCircle.getMax();
			propertyTask.seekCircle.setPropertyProgress(count);
		}
	}
}
