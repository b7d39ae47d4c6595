package com.gardatia.appmaster.common.account;

import com.android.volley.x;

import org.json.JSONObject;

/**
 * Sends responses to onReportSuccess; reportDevice attaches it to the device registration request.
 */
final class LoginSuccessListener implements x {
    private final AccountManager owner;

    private LoginSuccessListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static x create(final AccountManager owner) {
        return new LoginSuccessListener(owner);
    }

    public void a(Object response) {
        owner.onReportSuccess((JSONObject) response);
    }
}
