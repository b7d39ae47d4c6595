/*
 * Success callback for the category list: it replaces the fragment's categories with the parsed
 * result and rebuilds the grid sections, which shows the empty view when nothing was parsed.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;

class GameRankResponseListener implements Response.Listener {
	final AppStoreGameRankFragment fragment;

	GameRankResponseListener(AppStoreGameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
	
	public void handleResponse(String responseStr) {
		fragment.categories = AppStoreParser.parseCategories(responseStr);
		fragment.rebuildSections();
	}
}
