/*
 * Error listener for the app-list request that ConfigSync.uploadAppList queues; it takes no action
 * on a failure.
 */
package com.gardatia.appmaster.stats;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ConfigErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError ovleyError) {

    }
}
