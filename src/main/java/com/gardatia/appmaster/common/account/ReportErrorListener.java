/*
 * Adapter that forwards a failed registration request's Volley error to its AccountManager, which
 * clears requestPending and logs a "failed" analytics event.
 */
package com.gardatia.appmaster.common.account;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class ReportErrorListener implements Response.ErrorListener {

    private final AccountManager owner;

    private ReportErrorListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static Response.ErrorListener create(final AccountManager owner) {
        return new ReportErrorListener(owner);
    }

    public void onErrorResponse(VolleyError error) {
        owner.onReportError(error);
    }
}
