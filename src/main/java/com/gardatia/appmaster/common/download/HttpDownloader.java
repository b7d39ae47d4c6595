/*
 * Builds one Apache DefaultHttpClient per instance, with timeouts, a user agent, a thread-safe
 * connection manager for http and https, and a retry handler. It runs HttpDownloadTask objects on
 * a pool of three threads shared by all instances. createTask binds a task to this client, the
 * shared HttpContext and the charset. enqueue then builds a DownloadRequest with the token and
 * language headers and starts the task with the request, the destination path and two resume
 * flags. A task must come from createTask before it is handed to enqueue.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.text.TextUtils;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.download.http.DownloadRequest;
import com.gardatia.appmaster.common.download.http.HttpMethod;
import com.gardatia.appmaster.common.download.http.RetryHandler;
import com.gardatia.appmaster.common.download.http.RedirectResolver;
import com.gardatia.appmaster.common.download.task.DownloadThreadPool;
import com.gardatia.appmaster.common.download.util.HttpResponseUtils;
import com.gardatia.appmaster.common.network.ReportUtil;

import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpDownloader {

    /**
     * Static, so every HttpDownloader shares the same three worker threads.
     */
    private static final DownloadThreadPool executor = new DownloadThreadPool(3);
    private final DefaultHttpClient httpClient;
    /**
     * Shared by every task this downloader creates.
     */
    private final HttpContext httpContext = new BasicHttpContext();
    private RedirectResolver requestConfig;
    private String charset = "UTF-8";

    public HttpDownloader() {
        // Defaults to a 15000 ms timeout and the user agent from HttpResponseUtils.
        this(15000, null);
    }

    public HttpDownloader(int timeout, String userAgent) {
        HttpParams httpParams = new BasicHttpParams();

        // Credentials are read once here; tk, uid, country, Accept-Language and channel are stored
        // as client parameters, separate from the request headers set in enqueue.
        com.gardatia.appmaster.common.model.DownloadTask user = AccountManager.getInstance().getCredentials(AppState.getAppContext());
        httpParams.setParameter("tk", user.token);
        httpParams.setParameter("uid", user.uid);
        httpParams.setParameter("country", ReportUtil.getImsiPrefix(AppState.getAppContext()));
        httpParams.setParameter("Accept-Language", AppInfo.getLocalLanguage());
        httpParams.setParameter("channel", ReportUtil.getChannel(AppState.getAppContext()));

        // One timeout in ms covers getting a pooled connection, connecting, and each socket read;
        // 15000 is 15 seconds for each.
        ConnManagerParams.setTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);

        // A null or empty userAgent falls back to HttpResponseUtils.getUserAgent.
        HttpProtocolParams.setUserAgent(httpParams, (TextUtils.isEmpty(userAgent) ? HttpResponseUtils.getUserAgent((Context) null) : userAgent));
        // Allows up to ten pooled connections per route and ten in total.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        // 设置一些基本参数
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Uses the standard ports 80 and 443; https uses the default SSL socket factory.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
        // RetryHandler, built with 3, decides whether a failed request is sent again.
        httpClient.setHttpRequestRetryHandler(new RetryHandler(3));
    }

    public HttpDownloadTask createTask(ResponseHandler handler) {
        return new HttpDownloadTask(httpClient, httpContext, charset, handler);
    }

    public void enqueue(HttpDownloadTask task, HttpMethod method, String url, String destFile, List headerList, boolean supportBreakPointResume, boolean isBreakPointResume) {
        // Both checks throw before any request is built or queued.
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (destFile == null) {
            throw new IllegalArgumentException("target may not be null");
        }

        DownloadRequest request = new DownloadRequest(method, url);
        // The token is read again for every request, so a changed credential applies to requests
        // made after the change.
        request.setHeader("tk", AccountManager.getInstance().getCredentials(AppState.getAppContext()).token);
        request.setHeader("Accept-Language", AppInfo.getLocalLanguage());
        task.setRedirectResolver(requestConfig);

        if (headerList != null) {
            request.addHeaders(headerList);
        }

        // HttpDownloadTask receives an Object array in the order request, destination path,
        // supportBreakPointResume, isBreakPointResume, and must read it in that order.
        task.executeOnExecutor(executor, new Object[]{request, destFile, Boolean.valueOf(supportBreakPointResume), Boolean.valueOf(isBreakPointResume)});
    }

    /**
     * GET with no extra headers.
     */
    public void enqueueGet(HttpDownloadTask task, String url, String destPath, boolean supportBreakPointResume, boolean isBreakPointResume) {
        enqueue(task, HttpMethod.GET, url, destPath, null, supportBreakPointResume, isBreakPointResume);
    }
}
