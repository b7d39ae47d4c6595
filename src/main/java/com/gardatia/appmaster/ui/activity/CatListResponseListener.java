/*
 * Success callback for a category page. It parses the string response, adds the new apps, stops
 * the spinners, then either reports that loading finished or shows the empty state.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

/**
 * Appends one category page, skipping apps already in activity.items by AppSettings.equals.
 */
class CatListResponseListener implements Response.Listener {

	final AppStoreCatActivity activity;

	CatListResponseListener(AppStoreCatActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
	
	public void handleResponse(String responseStr) {
		// Cleared before parsing so that a further page can be requested afterwards.
		activity.loading = false;
		ScanResult result = AppStoreParser.parseAppPageLogged(responseStr);
		List items = result.getItems();
		if (items != null && items.size() > 0) {
			AppSettings apk;
			for (int i = 0; i < items.size(); i++) {
				apk = (AppSettings) items.get(i);
				if (!activity.items.contains(apk)) {
					activity.items.add(apk);
				}
			}
			activity.stopRefresh();
			activity.onLoadFinished();
		} else {
			activity.stopRefresh();
			activity.showEmpty();
		}
		// Here offset holds the total app count, taken from the first response while it is still
		// zero.
		if (activity.offset == 0)
			activity.offset = result.getCount();
		// Example: a count of 35 with 35 items held shows the footer and disables load-more; an
		// offset of 0 never ends paging.
		if (activity.offset > 0 && activity.items.size() >= activity.offset) {
			activity.adapter.setShowFooter(true);
			activity.listView.setPullLoadEnable(false);
			activity.listView.setAutoLoadEnable(false);
		}
	}
}
