package com.gardatia.appmaster.common.account;

import com.android.volley.x;

import org.json.JSONObject;

/**
 * Sends responses to onLoginSuccess; requestLogin attaches it to the device login request.
 */
final class ReportSuccessListener implements x {

    private final AccountManager owner;

    private ReportSuccessListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static x create(final AccountManager owner) {
        return new ReportSuccessListener(owner);
    }

    public void a(Object response) {
        owner.onLoginSuccess((JSONObject) response);
    }
}
