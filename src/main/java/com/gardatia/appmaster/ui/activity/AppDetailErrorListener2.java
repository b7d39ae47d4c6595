/*
 * Volley error callback for the app detail request: unless the activity is already finishing, it
 * switches the activity to its retry state.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppDetailErrorListener2 implements Response.ErrorListener {
    final AppStoreDetailActivity activity;

    AppDetailErrorListener2(AppStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing()) {
            activity.showRetryState();
        }
    }
}
