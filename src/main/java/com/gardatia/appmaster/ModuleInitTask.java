/*
 * Runnable that makes its initializer set up the crash log manager with the stored Application.
 */
package com.gardatia.appmaster;

final class ModuleInitTask implements Runnable {
	private final AppInitializer owner;

	private ModuleInitTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new ModuleInitTask(appInitializer);
	}

	@Override
	public void run() {
		owner.initModules();
	}
}
