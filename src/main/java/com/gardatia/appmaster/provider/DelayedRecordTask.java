/*
 * Runnable that scheduleRecord posts with a 200 ms delay. When run it calls recordAccess with the
 * two package names and the access type.
 */
package com.gardatia.appmaster.provider;

class DelayedRecordTask implements Runnable
{
	final AppAccessTracker owner;
	final String key;
	final String value;
	final int type;
	
	DelayedRecordTask(AppAccessTracker owner, String key, String value, int type) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.type = type;
	}

	@Override
	public void run() {
		owner.recordAccess(key, value, type);
	}
}
