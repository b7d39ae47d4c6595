/*
 * Volley success callback for the app detail request. It parses the JSON into AppSettings, binds
 * it to the activity and shows the download state. A null result or any exception during parsing
 * or binding shows the retry state instead.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppTopicParser;
import com.gardatia.appmaster.common.model.AppSettings;

import org.json.JSONObject;

class AppDetailResponseListener2 implements Response.Listener {
    final AppStoreDetailActivity activity;

    AppDetailResponseListener2(AppStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        // Skipped entirely while the activity is finishing, so no view work is done on a closing
        // screen.
        if (!activity.isFinishing()) {
            try {
                AppSettings app = AppTopicParser.parseAppDetail(response);
                if (app != null) {
                    activity.bindAppInfo(app);
                    activity.showDownloadState();
                } else
                    activity.showRetryState();
            } catch (Exception e) {
                activity.showRetryState();
            }
        }
    }
}
