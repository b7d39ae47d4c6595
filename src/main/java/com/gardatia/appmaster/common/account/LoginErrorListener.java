/*
 * Adapter that forwards a failed login request's Volley error to its AccountManager, which reports
 * the failure and clears its in-flight login flag.
 */
package com.gardatia.appmaster.common.account;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class LoginErrorListener implements Response.ErrorListener {

    private final AccountManager owner;

    private LoginErrorListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static Response.ErrorListener create(final AccountManager owner) {
        return new LoginErrorListener(owner);
    }

    public void onErrorResponse(VolleyError error) {
        owner.onLoginError(error);
    }
}
