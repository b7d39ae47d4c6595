package com.gardatia.appmaster.common.download.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Follows the Location header with a GET.
 */
public class HttpRedirectResolver implements RedirectResolver {

    @Override
    public HttpRequestBase resolve(HttpResponse response) {
        Header location = response.getFirstHeader("Location");
        if (location == null || location.getValue() == null) {
            return null;
        }
        return new HttpGet(location.getValue());
    }
}
