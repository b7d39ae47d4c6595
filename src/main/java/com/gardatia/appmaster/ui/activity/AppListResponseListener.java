/*
 * Volley success callback that reads the response as page text, parses it into app items and
 * appends them to the activity's list.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;

import java.util.List;

class AppListResponseListener implements Response.Listener {
	
	final StoreHotestAppsActivity activity;
	
	AppListResponseListener(StoreHotestAppsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {

		String data = (String) response;
		parseAppList(data);

	}

	public void parseAppList(String data) {
		List applist = AppStoreParser.parseAppPageLogged(data).getItems();
		
		// A null or empty item list counts as a failure. Otherwise the items are appended, not
		// swapped in, before the adapter is told to redraw.
		if ( applist != null && applist.size() > 0 ) {
			activity.appList.addAll(applist);
			activity.showList();
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showError();
		}
	}
	

}
