/*
 * Single shared Runnable with no state that starts update initialisation through
 * AppInitializer.runComponentInit.
 */
package com.gardatia.appmaster;

final class ComponentInitTask implements Runnable {
	private static final ComponentInitTask INSTANCE = new ComponentInitTask();

	private ComponentInitTask() {
	}

	public static Runnable getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		AppInitializer.runComponentInit();
	}
}
