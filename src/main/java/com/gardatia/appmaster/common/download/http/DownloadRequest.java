package com.gardatia.appmaster.common.download.http;

import java.net.URI;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * A request with its method chosen at run time.
 */
public class DownloadRequest extends HttpRequestBase {

    private final HttpMethod method;

    public DownloadRequest(HttpMethod method, String url) {
        this.method = method;
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return method.name();
    }

    public void addHeaders(List headers) {
        for (Object header : headers) {
            addHeader((Header) header);
        }
    }
}
