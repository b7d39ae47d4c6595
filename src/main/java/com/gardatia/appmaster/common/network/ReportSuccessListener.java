/*
 * Success callback for the installed-apps report that records it by setting a boolean preference
 * to true, ignoring the reply's content.
 */
package com.gardatia.appmaster.common.network;

import com.android.volley.Response;

import com.gardatia.appmaster.prefs.DefaultPrefs;

import org.json.JSONObject;

final class ReportSuccessListener implements Response.Listener {
	@Override
	public void onResponse(Object response) {
		// Throws ClassCastException if the reply is not a JSONObject.
		JSONObject resp = (JSONObject) response;
		onReportSuccess(resp);
	}

	public void onReportSuccess(JSONObject resp) {
        DefaultPrefs.setBoolean("APP_MASTER_REPORE_APPS", true);
	}
}
