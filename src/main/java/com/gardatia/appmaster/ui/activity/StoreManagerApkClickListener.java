/*
 * Click listener created with a StoreManagerApkActivity, which it keeps in its activity field.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreManagerApkClickListener implements View.OnClickListener {
	final StoreManagerApkActivity activity;
	StoreManagerApkClickListener(StoreManagerApkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
	}
}
