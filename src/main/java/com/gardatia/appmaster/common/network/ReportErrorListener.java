/*
 * Error callback for the installed-apps report that ignores every error, so the reported flag in
 * preferences stays unset.
 */
package com.gardatia.appmaster.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ReportErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
