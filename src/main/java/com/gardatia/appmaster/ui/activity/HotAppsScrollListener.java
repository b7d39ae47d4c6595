/*
 * Passes each scroll-state change of the hottest-apps list to the adapter's setPosition as the raw
 * AbsListView state constant; per-frame scroll positions are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class HotAppsScrollListener implements AbsListView.OnScrollListener {

	final StoreHotestAppsActivity activity;
	
	HotAppsScrollListener(StoreHotestAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.adapter.setPosition(scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
