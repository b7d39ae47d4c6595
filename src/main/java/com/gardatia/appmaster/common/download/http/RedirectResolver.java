package com.gardatia.appmaster.common.download.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Makes the request that follows a redirect response, or null.
 */
public interface RedirectResolver {
    HttpRequestBase resolve(HttpResponse response);
}
