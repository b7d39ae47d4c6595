/*
 * Error listener for requestUpdate. On an HTTP 503 it asks AccountManager to refresh. It then
 * always sends message what 262 to the caller's Handler, the same code UpdateCheckListener sends
 * on bad JSON.
 */
package com.gardatia.appmaster.common.update;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardatia.appmaster.common.account.AccountManager;

final class UpdateErrorListener implements Response.ErrorListener {

    final Handler handler;

    UpdateErrorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        try {
            // Volley leaves networkResponse null for errors without an HTTP reply, such as
            // timeouts. The catch absorbs that, so 262 is still sent.
            if (errorResponse.networkResponse.statusCode == 503) {
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.refresh();
            }
        } catch (Exception e) {
        }

        Message message = this.handler.obtainMessage();
        message.what = 262;
        this.handler.sendMessage(message);
    }
}
