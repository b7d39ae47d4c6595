/*
 * Adapts the event subscriber interface to AppInitializer: each event received, whatever its type,
 * goes to the initializer's onEvent, which prepares the log directory and uploads logs.
 */
package com.gardatia.appmaster;

import com.gardatia.appmaster.infrastructure.services.EventSubscriber;

final class InstallEventListener implements EventSubscriber {

	private final AppInitializer initializer;

	private InstallEventListener(AppInitializer initializer) {
		this.initializer = initializer;
	}

	public static EventSubscriber create(AppInitializer appInitializer) {
		return new InstallEventListener(appInitializer);
	}

	@Override
	public void onEvent(Object event) {
		initializer.onEvent(event);
	}
}
