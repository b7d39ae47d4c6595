/*
 * ScanLifecycle hook for StoreManagerUpdateActivity. It forwards scan start to onScanStarted and
 * takes no action on stop.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ScanLifecycle;

class StoreManagerUpdateControlListener implements ScanLifecycle {
	
	final StoreManagerUpdateActivity activity;
	StoreManagerUpdateControlListener(StoreManagerUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void start() {
		activity.onScanStarted();
	}
	
	@Override
	public void stop() {
	}
}
