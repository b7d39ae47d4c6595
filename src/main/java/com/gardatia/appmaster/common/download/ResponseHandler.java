/*
 * Base callback for download requests: subclasses must handle success with an HttpResponseInfo and
 * failure with an exception and message, and may override the empty progress, start, finish and
 * retry hooks.
 */
package com.gardatia.appmaster.common.download;

public abstract class ResponseHandler {

    private String tag;

    private int timeout = 400;

    public abstract void onSuccess(HttpResponseInfo responseInfo);

    public abstract void onFailure(Exception exception, String message);

    public void onProgress(long totalBytesRead, long totalBytesExpectedToRead, String info, boolean forceUpdate) {
        /* noop */
    }

    public void onStart() {
        /* noop */
    }

    public void onFinish() {
        /* noop */
    }

    public void onRetry() {
        /* noop */
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored timeout, but never less than 200: the default 400 comes back unchanged,
     * while 150 would give 200.
     */
    public final int getTimeout() {

        if (timeout >= 200) {
            return timeout;
        } else {
            return 200;
        }

    }

}
