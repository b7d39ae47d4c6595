/*
 * Adapter that hands a registration response to its AccountManager. The cast presumes a JSONObject
 * body, which the owner parses for status and credentials.
 */
package com.gardatia.appmaster.common.account;

import com.android.volley.Response;

import org.json.JSONObject;

final class ReportSuccessListener implements Response.Listener {
    private final AccountManager owner;

    private ReportSuccessListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static Response.Listener create(final AccountManager owner) {
        return new ReportSuccessListener(owner);
    }

    public void onResponse(Object response) {
        owner.onReportSuccess((JSONObject) response);
    }
}
