/*
 * Error callback for a category page. It clears the loading flag, stops the refresh spinners,
 * shows the empty state and ends paging if the known total is already reached.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CatListErrorListener implements Response.ErrorListener {
	final AppStoreCatActivity activity;

	CatListErrorListener(AppStoreCatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loading = false;
		activity.stopRefresh();
		activity.showEmpty();
		// Example: offset 40 with 40 items loaded shows the footer and turns off load-more.
		if (activity.offset > 0 && activity.items.size() >= activity.offset) {
			activity.adapter.setShowFooter(true);
			activity.listView.setPullLoadEnable(false);
			activity.listView.setAutoLoadEnable(false);
		}
	}
}
