/*
 * Click listener that finishes its StorePermissionActivity when the bound view is tapped.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StorePermissionFinishListener implements View.OnClickListener {
	
	final StorePermissionActivity activity;
	StorePermissionFinishListener(StorePermissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
