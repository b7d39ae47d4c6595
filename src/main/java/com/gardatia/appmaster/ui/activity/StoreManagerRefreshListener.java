/*
 * Change callback that moves to the UI thread before making the store manager presenter reload its
 * data.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ChangeListener;

class StoreManagerRefreshListener implements ChangeListener {
	
	final StoreManagerActivity activity;

	StoreManagerRefreshListener(StoreManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange() {
		activity.runOnUiThread(new StoreManagerRefreshRunnable(this));
	}

}
