/*
 * Single shared Runnable that copies device language and country into AppInfo through
 * AppInitializer.initLanguage.
 */
package com.gardatia.appmaster;

final class LanguageInitTask implements Runnable {
	private static final LanguageInitTask INSTANCE = new LanguageInitTask();

	private LanguageInitTask() {
	}

	public static Runnable getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		AppInitializer.initLanguage();
	}
}
