/*
 * Volley error callback for the hottest-apps list request; any failure only makes the activity
 * show its error state.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppListErrorListener implements Response.ErrorListener {
	
	final StoreHotestAppsActivity activity;
	
	AppListErrorListener(StoreHotestAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showError();
	}

}
