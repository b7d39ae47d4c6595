/*
 * Persistent store of AppIcon records looked up by string key, with counts, a per-key flag and the
 * latest record.
 */
package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.common.model.AppIcon;

public interface PurgeStore {

	public int getCount();

	public int getCountByKey(String key);

	public long saveRecord(AppIcon app);

	public boolean setFlag(String key, int flag);

	public AppIcon getLatestRecord();
	
	public AppIcon getRecord(String key);
}
