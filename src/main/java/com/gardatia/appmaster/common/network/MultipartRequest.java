/*
 * A JSON request whose headers carry the user's token and uid, the country, language and channel
 * values, and a multipart/form-data Content-Type. It has no method parameter, so JsonObjectRequest
 * chooses GET or POST based on whether jsonRequest is null. Retries use one lazily built policy,
 * with a 25 s timeout and a single retry.
 */
package com.gardatia.appmaster.common.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.DownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MultipartRequest extends JsonObjectRequest {
    private static final String TAG = MultipartRequest.class.getSimpleName();
    private RetryPolicy mRetryPolicy;

    public MultipartRequest(String url, JSONObject jsonRequest,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        DownloadTask downloadTask = AccountManager.getInstance().getCredentials(AppState.getAppContext());
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("tk", downloadTask.token);
        headers.put("uid", downloadTask.uid);
        String country = ReportUtil.getImsiPrefix(AppState.getAppContext());
        headers.put("country", country);
        headers.put("Accept-Language", AppInfo.getLocalLanguage());
        String channel = ReportUtil.getChannel(AppState.getAppContext());
        headers.put("channel", channel);
        headers.put("Connection", "Keep-Alive");
        // The boundary is a new random UUID each time getHeaders runs.
        headers.put("Content-Type", "multipart/form-data;" + "boundary=" + UUID.randomUUID().toString());
        return headers;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        if (mRetryPolicy == null) {
            // Created on first use and reused, so the attempt count and timeout that
            // DefaultRetryPolicy keeps carry over between retries.
            mRetryPolicy = new DefaultRetryPolicy(25000, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }
        return mRetryPolicy;
    }
}
