package com.gardatia.appmaster.common.account;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Sends errors to onLoginError, which clears syncing so requestLogin can run again.
 */
final class ReportErrorListener implements w {

    private final AccountManager owner;

    private ReportErrorListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static w create(final AccountManager owner) {
        return new ReportErrorListener(owner);
    }

    public void a(ac error) {
        owner.onLoginError(error);
    }
}
