/*
 * Runnable that makes its initializer run the installer system-version check and then construct a
 * library version checker.
 */
package com.gardatia.appmaster;

final class ThirdPartyInitTask implements Runnable {
	private final AppInitializer owner;

	private ThirdPartyInitTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new ThirdPartyInitTask(appInitializer);
	}

	@Override
	public void run() {
		owner.initThirdParty();
	}
}
