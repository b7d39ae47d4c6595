package com.gardatia.appmaster.common.download.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to the given count, but not an aborted one or an unknown host.
 */
public class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (executionCount > maxRetries) {
            return false;
        }
        if (exception instanceof UnknownHostException) {
            return false;
        }
        Object request = context == null ? null : context.getAttribute(ExecutionContext.HTTP_REQUEST);
        if (request instanceof HttpUriRequest && ((HttpUriRequest) request).isAborted()) {
            return false;
        }
        return !(exception instanceof InterruptedIOException) || exception instanceof java.net.SocketTimeoutException;
    }
}
