/*
 * Runnable that, when run, calls scheduleCheck(entry, true) for the key's entry, but only if the
 * key is still in the owner's watchedApps.
 */
package com.gardatia.appmaster.provider;

class PendingLookupTask implements Runnable
{
	final BackgroundController owner;
	final String key;
	
	PendingLookupTask(BackgroundController owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void run() {
		if (owner.watchedApps.containsKey(key)) {
			PendingEntry entry = (PendingEntry) owner.watchedApps.get(key);
			owner.scheduleCheck(entry, true);
		}
	}
}
