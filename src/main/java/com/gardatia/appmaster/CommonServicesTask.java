/*
 * Runnable that calls its initializer's common component setup, which does work only in the main
 * process.
 */
package com.gardatia.appmaster;

final class CommonServicesTask implements Runnable {
	private final AppInitializer owner;

	private CommonServicesTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new CommonServicesTask(appInitializer);
	}

	@Override
	public void run() {
		owner.initCommonComponents();
	}
}
