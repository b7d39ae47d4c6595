/*
 * Close-button handler that finishes the store app activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreAppCloseListener implements View.OnClickListener {

	final StoreAppActivity activity;
	
	StoreAppCloseListener(StoreAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
