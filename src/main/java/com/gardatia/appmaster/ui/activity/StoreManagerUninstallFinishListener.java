/*
 * Click listener that finishes its StoreManagerUninstallActivity when the bound view is tapped.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreManagerUninstallFinishListener implements View.OnClickListener {
	
	final StoreManagerUninstallActivity activity;
	StoreManagerUninstallFinishListener(StoreManagerUninstallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
