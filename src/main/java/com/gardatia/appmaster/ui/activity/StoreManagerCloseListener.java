/*
 * Close-button handler that finishes the store manager activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreManagerCloseListener implements View.OnClickListener {
	
	final StoreManagerActivity activity;

	StoreManagerCloseListener(StoreManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
