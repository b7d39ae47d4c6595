/*
 * Runnable that stores a key and a type and, when run, passes them to
 * BackgroundController.killApp.
 */
package com.gardatia.appmaster.provider;

class DeferredIntTask implements Runnable{
	final BackgroundController owner;
	final String key;
	final int type;
	
	DeferredIntTask(BackgroundController owner, String key, int type) {
		this.owner = owner;
		this.key = key;
		this.type = type;
	}

	@Override
	public void run() {
		owner.killApp(key, type);
	}
}
