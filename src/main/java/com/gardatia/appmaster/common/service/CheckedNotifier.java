/*
 * Runnable posted to the main handler so that publishResult runs on the main thread after both
 * scans finish.
 */
package com.gardatia.appmaster.common.service;

final class CheckedNotifier implements Runnable {
	private final AppMemoryResultTask task;
	private CheckedNotifier(AppMemoryResultTask task) {
		this.task = task;
	}

	public static Runnable create(AppMemoryResultTask task) {
		return new CheckedNotifier(task);
	}

	@Override
	public void run() {
		this.task.publishResult();
	}
}
