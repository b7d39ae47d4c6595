/*
 * Volley success listener for the download feedback upload: it casts the response to JSONObject
 * and checks it with AppStoreParser.isSuccess, taking no further action either way.
 */
package com.gardatia.appmaster.common.download;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;

import org.json.JSONObject;

final class DataUploadSuccessListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject jsonObject) {
        if (AppStoreParser.isSuccess(jsonObject)) {
            return;
        }
    }

}
