/*
 * Adapter that hands a login response to its AccountManager. The cast presumes the response body
 * is a JSONObject, which the owner then parses for status and credentials.
 */
package com.gardatia.appmaster.common.account;

import com.android.volley.Response;

import org.json.JSONObject;

final class LoginSuccessListener implements Response.Listener {

    private final AccountManager owner;

    private LoginSuccessListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static Response.Listener create(final AccountManager owner) {
        return new LoginSuccessListener(owner);
    }

    public void onResponse(Object response) {
        owner.onLoginSuccess((JSONObject) response);
    }
}
