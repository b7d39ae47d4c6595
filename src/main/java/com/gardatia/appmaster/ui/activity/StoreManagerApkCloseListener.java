/*
 * Close-button handler that finishes the store manager APK activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreManagerApkCloseListener implements View.OnClickListener {
	
	final StoreManagerApkActivity activity;

	StoreManagerApkCloseListener(StoreManagerApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
