/*
 * Error listener for requestVersionInfo that drops every Volley error, so a failed database check
 * passes without any notice.
 */
package com.gardatia.appmaster.common.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class QuietErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
