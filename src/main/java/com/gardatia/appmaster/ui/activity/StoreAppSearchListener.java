/*
 * Opens the store search screen from the app store page. This activity is not finished, so it
 * remains underneath.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

class StoreAppSearchListener implements View.OnClickListener {

	final StoreAppActivity activity;
	
	StoreAppSearchListener(StoreAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AppStoreSearchActivity.class);
        activity.startActivity(intent);
		
	}

}
