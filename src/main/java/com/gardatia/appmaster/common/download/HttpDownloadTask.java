/*
 * Runs one HTTP download as a background task. runDownload takes the request and optional resume
 * arguments. executeRequest sends the request and lets the client's retry handler decide on
 * retries. handleResponse streams the body to disk for any status below 300, follows 301/302
 * through the same loop, and throws for other codes. Progress and outcome travel as numbered
 * events through onProgressUpdate to dispatchEvent, which updates the shared status and calls the
 * ResponseHandler. Status is guarded by the object's monitor. CANCELLED is terminal: once it is
 * set, no later status change or callback goes through. The task is also the ProgressListener that
 * the stream writers poll.
 */
package com.gardatia.appmaster.common.download;

import android.os.SystemClock;

import com.gardatia.appmaster.common.download.http.FileDownloader;
import com.gardatia.appmaster.common.download.http.HttpRedirectResolver;
import com.gardatia.appmaster.common.download.http.RedirectResolver;
import com.gardatia.appmaster.common.download.http.StreamDownloader;
import com.gardatia.appmaster.common.download.task.BaseAsyncTask;
import com.gardatia.appmaster.common.download.util.HttpResponseUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpDownloadTask extends BaseAsyncTask implements ProgressListener {

    /**
     * One instance is shared by every task and installed on each client passed to the constructor.
     */
    private static final RedirectHandler redirectHandler = new RedirectHandler();

    /**
     * Volatile so that cancel sees the current request, including one replaced by a redirect.
     */
    private volatile HttpRequestBase request;

    private final AbstractHttpClient client;

    private final ResponseHandler listener;

    /**
     * Turns false once any response body arrives, and is passed to onProgress.
     */
    private boolean isNewDownload = true;

    /**
     * Counts failures across the whole task, including redirect requests, and is passed to the
     * retry handler as the attempt number.
     */
    private int retryCount = 0;

    private String targetPath = null;
    private boolean resumable = false;
    private boolean rangeSupported = false;
    private boolean needsHeaderInfo = false;

    private String url, method;
    private DownloadStatus status = DownloadStatus.WAITING;

    private RedirectResolver redirectResolver;

    private final HttpContext context;

    private String savePath;

    public HttpDownloadTask(AbstractHttpClient client, HttpContext context, String savePath, ResponseHandler listener) {
        this.client = client;
        this.context = context;
        this.listener = listener;
        this.savePath = savePath;
        if (this.client != null) {
            this.client.setRedirectHandler(redirectHandler);
        }
    }

    private HttpResponseInfo handleResponse(HttpResponse response) throws Exception {
        HttpResponseInfo resp = null;
        if (response == null) {
            throw new Exception("response is null");
        }
        if (isTaskCancelled()) {
            return null;
        }
        StatusLine statusLine = response.getStatusLine();
        int status = statusLine.getStatusCode();
        // Every code below 300 is treated as a successful response.
        if (status < 300) {
            Object content = null;
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                isNewDownload = false;
                if (resumable) {
                    // Range support stays on only if it was already on and this response also
                    // reports it. Once false, it stays false for later retries.
                    rangeSupported = rangeSupported && HttpResponseUtils.isRangeSupported(response);
                    String fileName = needsHeaderInfo ? HttpResponseUtils.getFileNameFromHeader(response) : null;
                    content = new StreamDownloader().download(entity, this, targetPath, rangeSupported, fileName);
                } else {
                    // Without resume arguments, the whole body is written to savePath.
                    content = new FileDownloader().download(entity, this, savePath);
                }
            }
            resp = new HttpResponseInfo(response, content, false);
        } else if (status == 301 || status == 302) {
            if (redirectResolver == null) {
                redirectResolver = new HttpRedirectResolver();
            }
            // The redirect is followed by running the resolved request through the same retry
            // loop, a relative Location taken against the request that got it. An unresolved
            // redirect yields null, which `runDownload` reports as a failure.
            HttpRequestBase previous = request;
            request = redirectResolver.resolve(response);
            if (request != null) {
                request.setURI(previous.getURI().resolve(request.getURI()));
                resp = executeRequest(request);
            }
        } else if (status == 416) {
            // Thrown as a plain Exception, which executeRequest rethrows without retrying.
            throw new Exception("statusCode:" + status + " , maybe the file has downloaded completely");
        } else {
            throw new Exception("statusCode:" + status + " , " + statusLine.getReasonPhrase());
        }
        return resp;
    }

    /**
     * Loops until a response is handled or the retry handler declines. I/O errors, unknown hosts,
     * null pointers and other Throwables are wrapped as IOException and offered to the retry
     * handler. Any other Exception, including the status errors from handleResponse, propagates at
     * once. When retries run out, the last cause is wrapped and thrown.
     */
    private HttpResponseInfo executeRequest(HttpRequestBase request) throws Exception {
        IOException cause = null;
        boolean retry = true;
        HttpRequestRetryHandler retryHandler =
                client.getHttpRequestRetryHandler();
        while (retry) {
            // resume from the bytes already on disk
            if (rangeSupported && resumable) {
                File targetFile = new File(targetPath);
                long fileLen = (targetFile.isFile() && targetFile.exists()) ? targetFile.length() : 0;
                if (fileLen > 0) {
                    // Set on every attempt so that a retry resumes from what earlier attempts
                    // wrote: 4096 bytes on disk gives "bytes=4096-".
                    request.setHeader("RANGE", "bytes=" + fileLen + "-");
                }
            }
            try {
                method = request.getMethod();
                // A cancelled task returns null without sending anything.
                return isTaskCancelled() ? null : handleResponse(client.execute(request, context));
            } catch (UnknownHostException ex) {
                cause = ex;
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            } catch (IOException ex) {
                cause = ex;
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            } catch (NullPointerException ex) {
                IOException io = new IOException(ex.getMessage());
                io.initCause(ex);
                cause = io;
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            } catch (Exception ex) {
                throw ex;
            } catch (Throwable err) {
                IOException io = new IOException(err.getMessage());
                io.initCause(err);
                cause = io;
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            }
        }
        throw new Exception(cause);
    }

    /**
     * Refuses every change once CANCELLED and returns false, so callers skip the listener
     * callback.
     */
    private boolean setStatus(DownloadStatus status) {
        synchronized (this) {
            if (this.status == DownloadStatus.CANCELLED) {
                return false;
            }
            this.status = status;
            return true;
        }
    }

    private void dispatchEvent(Object... args) {
        if (args == null || args.length == 0 || listener == null) {
            return;
        }
        // Event codes: 1 starts or retries, 2 reports progress, 3 reports failure, 4 reports
        // success. Each one first tries to update the status.
        int event = (Integer) args[0];
        switch (event) {
            case 1:
                if (setStatus(DownloadStatus.STARTED)) {
                    listener.onRetry();
                }
                break;
            case 2:
                if (setStatus(DownloadStatus.LOADING)) {
                    // Progress reaches the listener only when exactly four values arrive (code,
                    // bytes read, total and a progress string); the numbers are parsed from their
                    // string form.
                    if (args.length == 4) {
                        listener.onProgress(
                                Long.valueOf(String.valueOf(args[1])),
                                Long.valueOf(String.valueOf(args[2])),
                                String.valueOf(args[3]),
                                isNewDownload);
                    }
                }
                break;
            case 4:
                if (setStatus(DownloadStatus.SUCCESS)) {
                    if (args.length == 2) {
                        listener.onSuccess((HttpResponseInfo) args[1]);
                    }
                }
                break;
            case 3:
                if (setStatus(DownloadStatus.FAILURE)) {
                    if (args.length == 3) {
                        listener.onFailure((Exception) args[1],
                                (String) args[2]);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * params[0] must be an HttpRequestBase. A cancelled task does nothing.
     */
    protected Void runDownload(Object... params) {
        if (params == null || params.length == 0) {
            throw new IllegalArgumentException();
        }
        if (getStatus() == DownloadStatus.CANCELLED) {
            return null;
        }

        // The target path and the two flags are read only when more than three values are given.
        if (params.length > 3) {
            targetPath = String.valueOf(params[1]);
            resumable = targetPath != null;
            rangeSupported = (Boolean) params[2];
            needsHeaderInfo = (Boolean) params[3];
        }

        try {
            request = (HttpRequestBase) params[0];
            url = request.getURI().toString();
            if (listener != null) {
                listener.setTag(url);
            }
            onProgressUpdate(1);
            // Starting point for the time-based throttling of progress in shouldContinue.
            lastProgressTime = SystemClock.uptimeMillis();
            HttpResponseInfo r = executeRequest(request);
            // A cancel during the request suppresses both the success and the failure event.
            if (getStatus() == DownloadStatus.CANCELLED) {
                return null;
            }
            // A null result, or one whose tag is null, is reported as a failure.
            if (r != null && r.tag != null) {
                onProgressUpdate(4, r);
            } else {
                throw new HttpException("Error response");
            }
        } catch (Exception e) {
            // Every exception ends as event 3, carrying its message.
            onProgressUpdate(3, e, e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Has no effect if the task was already cancelled.
        setStatus(DownloadStatus.WAITING);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setRedirectResolver(RedirectResolver resolver) {
        if(resolver != null){
            this.redirectResolver = resolver;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Void) result);
    }

    protected void onResult(Void result) {
        super.onPostExecute(result);
    }

    private long lastProgressTime;

    /**
     * Called by the stream writers as bytes arrive. It forwards progress, and its return value
     * tells them whether to keep going.
     */
    @Override
    public boolean shouldContinue(long bytesReaded, long total,
                                  String progress, boolean upoadOrDownload) {
        if (listener != null) {
            if (getStatus() != DownloadStatus.CANCELLED) {
                if (upoadOrDownload) {
                    onProgressUpdate(2, bytesReaded, total);
                } else {
                    long t = SystemClock.uptimeMillis();
                    // Throttles progress to one event per listener timeout: with a timeout of 1000
                    // and the last event at 5000, the next goes out at 6000 or later.
                    if (t - lastProgressTime >= listener.getTimeout()) {
                        lastProgressTime = t;
                        onProgressUpdate(2, bytesReaded, total,
                                progress);
                    }
                }
            }
        }
        // Returning false once cancelled makes the writer stop.
        return getStatus() != DownloadStatus.CANCELLED;
    }

    @Override
    public void cancel() {
        synchronized (this) {
            // A task that has already succeeded or failed ignores cancel.
            if (status == DownloadStatus.FAILURE || status == DownloadStatus.SUCCESS) {
                return;
            }
            if (!isTaskCancelled()) {
                try {
                    cancelTask(true);
                } catch (Throwable err) {
                }
            }
            status = DownloadStatus.CANCELLED;
        }
        // The abort runs outside the lock; failures from it and from cancelTask are swallowed.
        if (request != null && !request.isAborted()) {
            try {
                request.abort();
            } catch (Throwable err) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        dispatchEvent(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runDownload(params);
    }

    @Override
    protected void onCancelled() {
        // In this class, onFinish is called only from here.
        super.onCancelled();
        if(listener != null){
            listener.onFinish();
        }
    }

    public DownloadStatus getStatus() {
        synchronized (this) {
            return this.status;
        }
    }

}
