/*
 * A Volley JSON request fixed to POST. Unlike the other request classes here, it sends no tk or
 * uid, only country, language, channel and a Charset header.
 */
package com.gardatia.appmaster.common.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonPostRequest extends JsonObjectRequest {
    public JsonPostRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, JSONObject jsonRequest) {
        // In Volley, method 1 is Request.Method.POST.
        super(1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        String country = ReportUtil.getImsiPrefix(AppState.getAppContext());
        headers.put("country", country);
        headers.put("Accept-Language", AppInfo.getLocalLanguage());
        String channel = ReportUtil.getChannel(AppState.getAppContext());
        headers.put("channel", channel);
        headers.put("Charset", "UTF-8");
        return headers;
    }
}
