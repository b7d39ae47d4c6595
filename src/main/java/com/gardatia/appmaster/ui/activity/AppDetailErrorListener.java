/*
 * Volley error callback for the app detail request: unless the activity is finishing, it clears
 * the app info in both fragments and shows the detail screen with null as the failed-load
 * fallback.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardatia.appmaster.common.model.AppSettings;

class AppDetailErrorListener implements Response.ErrorListener {
    final AppDetailActivity2 activity;

    AppDetailErrorListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing()) {
            activity.introduceFragment.setAppInfo((AppSettings) null);
            activity.permissionFragment.setAppInfo((AppSettings) null);
            activity.showAppInfo(null);
        }
    }
}
