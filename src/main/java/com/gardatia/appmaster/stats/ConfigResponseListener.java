package com.gardatia.appmaster.stats;

import com.android.volley.x;

import org.json.JSONObject;

final class ConfigResponseListener implements x {
    @Override
    public void a(Object o) {
        // The payload is cast to JSONObject; any other type throws ClassCastException here.
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response) {

    }

}
