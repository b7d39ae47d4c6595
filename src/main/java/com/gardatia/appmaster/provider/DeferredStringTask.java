package com.gardatia.appmaster.provider;

/**
 * Deferred call into BackgroundController.scheduleRecheck with the stored key.
 */
class DeferredStringTask implements Runnable{
	final BackgroundController owner;
	final String key;
	
	DeferredStringTask(BackgroundController owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void run() {
		owner.scheduleRecheck(key);
	}
}
