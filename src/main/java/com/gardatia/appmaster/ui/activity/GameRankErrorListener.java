/*
 * Error callback for the category list request: it shows the empty view, where the retry button
 * can request the list again.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameRankErrorListener implements Response.ErrorListener {
	final AppStoreGameRankFragment fragment;

	GameRankErrorListener(AppStoreGameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.showEmptyView();
	}
}
