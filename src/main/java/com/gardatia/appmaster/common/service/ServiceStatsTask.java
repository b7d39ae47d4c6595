/*
 * Stores a non-null service scan in the monitor before meeting the barrier, so the memory task's
 * later notification sees it.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

class ServiceStatsTask extends ScanTask {
	final MemoryMonitor monitor;
	ServiceStatsTask(MemoryMonitor monitor, Context context) {
		super(context);
		this.monitor = monitor;
	}

	@Override
	protected void onResult(ScanResult result) {
		try {
			if (result != null) {
				this.monitor.serviceStats = result;
			}

			this.monitor.barrier.await();
		} catch (Exception ignored) {
		}

	}
}
