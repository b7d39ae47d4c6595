/*
 * Shows the error state of the show-all screen whenever its app list request fails.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShowAllErrorCallback implements Response.ErrorListener {
    final AppShowAllActivity activity;

    ShowAllErrorCallback(AppShowAllActivity xx) {
        activity = xx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showError();
    }
}
