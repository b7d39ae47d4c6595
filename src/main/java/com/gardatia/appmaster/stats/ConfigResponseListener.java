/*
 * Listener for the reply to ConfigSync's app-list upload. It casts Volley's untyped response to a
 * JSONObject and hands it to handleResponse.
 */
package com.gardatia.appmaster.stats;

import com.android.volley.Response;

import org.json.JSONObject;

final class ConfigResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object o) {
        // A response of any other type throws ClassCastException here; a null response passes
        // through.
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response) {

    }

}
