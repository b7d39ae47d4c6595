/*
 * Opens the store search screen from the game store page. This activity is not finished, so it
 * remains underneath.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

class StoreGameSearchListener implements View.OnClickListener {

	final StoreGameActivity activity;
	
	StoreGameSearchListener(StoreGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AppStoreSearchActivity.class);
        activity.startActivity(intent);
		
	}

}
