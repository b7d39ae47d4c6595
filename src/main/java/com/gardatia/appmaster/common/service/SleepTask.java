/*
 * Runnable that starts AppMasterAccessibilityService with the sleep action and the given label as
 * an extra. It does this only when isServiceSupported is true and otherwise does nothing.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;
import android.content.Intent;

final class SleepTask implements Runnable {
	
	final Context context;

	final String label;
	
	SleepTask(final Context context, final String label) {
		this.context = context;
		this.label = label;
	}
	
	@Override
	public void run() {
		if (AppMasterAccessibilityService.isServiceSupported()) {
			Intent intent = new Intent(context, AppMasterAccessibilityService.class);
			intent.setAction("com.gardatia.appmaster.ACTION.SLEEP");
			intent.putExtra("com.gardatia.appmaster.EXT.LABEL", label);
			context.startService(intent);
		}
	}

}
