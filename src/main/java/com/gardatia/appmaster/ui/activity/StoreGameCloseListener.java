/*
 * Close-button handler that finishes the store game activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreGameCloseListener implements View.OnClickListener {

	final StoreGameActivity activity;
	
	StoreGameCloseListener(StoreGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
