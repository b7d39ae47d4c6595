/*
 * Click listener that finishes its StoreManagerTaskActivity, closing that screen when the bound
 * view is tapped.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreManagerTaskFinishListener implements View.OnClickListener {
	
	final StoreManagerTaskActivity activity;
	StoreManagerTaskFinishListener(StoreManagerTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
