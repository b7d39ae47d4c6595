/*
 * Runnable that asks its initializer to bind the core service, which happens only in the daemon
 * process.
 */
package com.gardatia.appmaster;

final class CoreServiceTask implements Runnable {
	private final AppInitializer owner;

	private CoreServiceTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new CoreServiceTask(appInitializer);
	}

	@Override
	public void run() {
		owner.startCoreServiceIfDaemon();
	}
}
