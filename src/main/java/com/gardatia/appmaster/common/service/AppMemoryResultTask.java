/*
 * Delivers the package memory scan to MemoryMonitor and schedules observer notification once the
 * service scan has also finished.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

class AppMemoryResultTask extends AppMemoryTask {
	final MemoryMonitor monitor;
	AppMemoryResultTask(MemoryMonitor monitor, Context context) {
		super(context);
		this.monitor = monitor;
	}

	final void publishResult() {
		this.monitor.state.set(MonitorState.CHECKED);
		this.monitor.notifyObservers(this.monitor.processStats.snapshot());
	}

	@Override
	protected void onResult(PackageCache result) {
		try {
			// Meets ServiceStatsTask at the barrier first, so serviceStats is already stored
			// before observers are notified.
			this.monitor.barrier.await();
			if (result != null) {
				this.monitor.processStats = result;
			}

			this.monitor.mainHandler.post(CheckedNotifier.create(this));
		} catch (Exception ignored) {
		}

	}
}
