package com.gardatia.appmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.appstorebase.AppInfoContract;
import com.gardatia.appmaster.control.AppScanResultState;

/**
 * Receiver that handles application installation and removal events.
 *
 * <p>When an app is installed it may trigger an update check; when removed, its
 * stored record is deleted.
 */
class AppPackageReceiver extends BroadcastReceiver {

	/**
	 * Used only to reach application, which attach sets before this receiver is registered.
	 */
	final AppInitializer owner;

	AppPackageReceiver(AppInitializer initializer) {
		this.owner = initializer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.gardatia.appmaster.action.AppInstalled".equals(action)) {
			String pkgName = intent.getStringExtra("pkgName");
			// Update checks start only while AppScanResultState reports active. Otherwise the
			// install is ignored.
			if (AppScanResultState.isActive()) {
				AppInitializer.startAppUpdateCheck(pkgName);
			}
		} else if ("com.gardatia.appmaster.action.AppRemoved".equals(action)) {
			String pkgName = intent.getStringExtra("pkgName");
			// Deletes every stored row whose packageName equals the removed package.
			owner.application.getContentResolver().delete(AppInfoContract.CONTENT_URI, "packageName=?", new String[]{pkgName});
		}
	}
}
