/*
 * Click listener that finishes its StoreRankManagerActivity when the bound view is tapped.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class StoreRankManagerFinishListener implements View.OnClickListener {
	
	final StoreRankManagerActivity activity;
	StoreRankManagerFinishListener(StoreRankManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
	
}
