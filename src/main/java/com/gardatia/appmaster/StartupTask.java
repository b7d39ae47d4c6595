/*
 * Runnable that makes its initializer start the scan state service and then the app monitor.
 */
package com.gardatia.appmaster;

final class StartupTask implements Runnable {
	private final AppInitializer owner;

	private StartupTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new StartupTask(appInitializer);
	}

	@Override
	public void run() {
		owner.startBackgroundServices();
	}
}
