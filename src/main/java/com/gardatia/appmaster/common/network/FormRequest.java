/*
 * A Volley string request for URL-encoded form posts. Each call carries the user's token and uid
 * along with country, language and channel headers. Volley calls getHeaders when it performs the
 * request, so the credentials are read at send time, not when the request is built. The retry
 * policy is kept per request instance.
 */
package com.gardatia.appmaster.common.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class FormRequest extends StringRequest {
    private static final String TAG = FormRequest.class.getSimpleName();
    /**
     * Created lazily and then reused, because DefaultRetryPolicy keeps its attempt count and
     * current timeout in its own fields; a new instance on every call would reset them.
     */
    private RetryPolicy mFormRetryPolicy;

    public FormRequest(String url, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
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
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        return headers;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        if (mFormRetryPolicy == null) {
            // The first try waits 25 s and there is one retry. With the default backoff multiplier
            // of 1, the timeout grows by itself, so the retry waits 25000 + 25000 = 50000 ms.
            mFormRetryPolicy = new DefaultRetryPolicy(25000, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }
        return mFormRetryPolicy;
    }
}
