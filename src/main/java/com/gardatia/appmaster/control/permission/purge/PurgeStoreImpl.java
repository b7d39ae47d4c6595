/*
 * A stateless PurgeStore that forwards each call to a static AppInfoStore method and returns that
 * method's result unchanged.
 */
package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.model.AppIcon;

public class PurgeStoreImpl implements PurgeStore {

	@Override
	public int getCount() {
		return AppInfoStore.countApps();
	}

	@Override
	public int getCountByKey(String key) {
		return AppInfoStore.deleteApp(key);
	}

	@Override
	public long saveRecord(AppIcon app){
		return AppInfoStore.insertApp(app);
	}
	
	/**
	 * The flag is written through AppInfoStore.updateStep, and the boolean is that call's result.
	 */
	@Override
	public boolean setFlag(String key, int flag) {
		return AppInfoStore.updateStep(key, flag);
	}

	@Override
	public AppIcon getLatestRecord() {
		// The "latest" record is whatever AppInfoStore.queryFirstApp returns.
		return AppInfoStore.queryFirstApp();
	}


	@Override
	public AppIcon getRecord(String key) {
		return AppInfoStore.queryApp(key);
	}

}
