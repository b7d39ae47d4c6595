/*
 * Click listener that finishes its StoreRecommendActivity when the bound view is tapped.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreRecommendFinishListener implements View.OnClickListener {
	
	final StoreRecommendActivity activity;
	StoreRecommendFinishListener(StoreRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
