package com.gardatia.appmaster.common.download;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Leaves redirects to the download task, which follows 301 and 302 itself.
 */
class RedirectHandler implements org.apache.http.client.RedirectHandler {

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return false;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
