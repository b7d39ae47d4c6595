package com.gardatia.appmaster.common.download.http;

/**
 * The HTTP methods a {@link DownloadRequest} can use.
 */
public enum HttpMethod {
    GET, POST, HEAD
}
