/*
 * Runnable that holds a flag, an id and a text until it runs, then passes them to
 * BackgroundController.refreshWatched.
 */
package com.gardatia.appmaster.provider;

class DeferredFlagTask implements Runnable {
	final BackgroundController owner;
	final boolean flag;
	final int id;
	final String text;
	
	DeferredFlagTask(BackgroundController owner, boolean flag, int id, String text) {
		this.owner = owner;
		this.flag = flag;
		this.id = id;
		this.text = text;
	}
	
	@Override
	public void run() {
		owner.refreshWatched(flag, id, text);
	}
}
