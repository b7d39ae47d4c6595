/*
 * Topic request success: the parsed topics replace both the held list and the adapter's middle
 * section, and the list view is shown.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppTopicParser;

import java.util.List;

class RecommendResponseListener implements Response.Listener {

	final AppStoreBoutiqueFragment fragment;

	RecommendResponseListener(AppStoreBoutiqueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String result = (String) response;
		handleResponse(result);
	}
	
	public void handleResponse(String responseStr) {
		List items = AppTopicParser.parseTopics(responseStr);
		// A null or empty parse result keeps the old topics and leaves the current view as it is.
		if (items != null && items.size() > 0) {
			fragment.items.clear();
			fragment.items.addAll(items);
			fragment.adapter.setMiddleItems(fragment.items);
			fragment.adapter.notifyDataSetChanged();
			
			// 显示list
			fragment.showListView();
		}
		// Runs whether or not topics arrived, so the bottom section always starts loading.
		fragment.requestMoreApps(fragment.category, fragment.offset, 20);
	}
}
