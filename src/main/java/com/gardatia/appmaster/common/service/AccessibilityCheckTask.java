/*
 * Runnable that asks the stored AppMasterAccessibilityService to start whichever activity handles
 * the custom check-accessibility action in the default category.
 */
package com.gardatia.appmaster.common.service;

import android.content.Intent;

class AccessibilityCheckTask implements Runnable {
	
	final AppMasterAccessibilityService activity;

	AccessibilityCheckTask(AppMasterAccessibilityService activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		Intent intent = new Intent();
		intent.setAction("com.gardatia.appmaster.CHECK_ACCESSIBILITY");
		intent.addCategory("android.intent.category.DEFAULT");
		// This flag lets startActivity work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		activity.startActivity(intent);
	}

}
