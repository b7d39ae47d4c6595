/*
 * Click listener on the recommend screen that opens AppStoreSearchActivity. Each tap starts a new
 * activity with an intent that carries no extras or flags.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

class StoreRecommendSearchListener implements View.OnClickListener {
	final StoreRecommendActivity activity;
	StoreRecommendSearchListener(StoreRecommendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AppStoreSearchActivity.class);
		activity.startActivity(intent);
	}
}
