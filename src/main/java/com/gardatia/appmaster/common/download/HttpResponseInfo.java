/*
 * Copies an Apache HttpResponse's status line, locale and entity metadata into public final
 * fields, along with a caller tag and success flag. A null response, status line or entity sets
 * the related fields to 0 or null instead of throwing, so readers must allow for those defaults.
 */
package com.gardatia.appmaster.common.download;

import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

public final class HttpResponseInfo {

    private final HttpResponse response;

    public final Header contentEncoding;
    public final Header contentType;
    public final ProtocolVersion protocolVersion;
    public final String reasonPhrase;
    public final Locale locale;
    public final boolean success;
    
    public final int statusCode;
    public final long contentLength;
    public Object tag;

    public HttpResponseInfo(HttpResponse response, Object tag, boolean success) {
        this.response = response;
        this.tag = tag;
        this.success = success;

        if (response != null) {
            this.locale = response.getLocale();

            StatusLine statusLine = response.getStatusLine();
            if (statusLine != null) {
                this.statusCode = statusLine.getStatusCode();
                this.protocolVersion = statusLine.getProtocolVersion();
                this.reasonPhrase = statusLine.getReasonPhrase();
            } else {
                // A status code of 0 marks a missing status line; it is not a real HTTP status.
                this.statusCode = 0;
                this.protocolVersion = null;
                this.reasonPhrase = null;
            }

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Apache reports an unknown length as a negative number, so this can be negative,
                // while a missing entity gives 0.
                this.contentLength = entity.getContentLength();
                this.contentType = entity.getContentType();
                this.contentEncoding = entity.getContentEncoding();
            } else {
                this.contentLength = 0;
                this.contentType = null;
                this.contentEncoding = null;
            }

        } else {
            this.statusCode = 0;
            this.contentLength = 0;
            this.contentType = null;
            this.contentEncoding = null;
            this.protocolVersion = null;
            this.reasonPhrase = null;
            this.locale = null;
        }

    }

}
