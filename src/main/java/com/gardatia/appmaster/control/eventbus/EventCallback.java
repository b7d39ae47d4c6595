package com.gardatia.appmaster.control.eventbus;

public abstract interface EventCallback {

	/**
	 * Gets the dispatch arguments unchanged; the event type itself is not passed.
	 */
	public abstract void onEvent(Object... args);

}
