/*
 * Runnable that makes its initializer configure analytics and then make the native setup call with
 * the Application.
 */
package com.gardatia.appmaster;

final class NativeSetupTask implements Runnable {
	private final AppInitializer owner;

	private NativeSetupTask(AppInitializer owner) {
		this.owner = owner;
	}

	public static Runnable create(AppInitializer appInitializer) {
		return new NativeSetupTask(appInitializer);
	}

	@Override
	public void run() {
		owner.initNativeLibrary();
	}
}
