/*
 * Finishes the given activity when an app-removed broadcast names one specific package; other
 * actions and packages are ignored.
 */
package com.gardatia.appmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles removal of the WeChat package while backup activity is active.
 */
class WeChatRemovedReceiver extends BroadcastReceiver {

	final BackupActivity activity;

	WeChatRemovedReceiver(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.gardatia.appmaster.action.AppRemoved".equals(action)) {
			// A missing pkgName extra is null and simply fails to match, since equals is called on
			// the constant.
			if ("com.tencent.mm".equals(intent.getStringExtra("pkgName"))) {
				activity.finish();
			}
		}
	}
}
