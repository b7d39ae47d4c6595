package com.gardatia.appmaster.common.account;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Sends errors to onReportError, which clears requestPending so reportDevice can send again.
 */
final class LoginErrorListener implements w {

    private final AccountManager owner;

    private LoginErrorListener(final AccountManager owner) {
        this.owner = owner;
    }

    public static w create(final AccountManager owner) {
        return new LoginErrorListener(owner);
    }

    public void a(ac error) {
        owner.onReportError(error);
    }
}
