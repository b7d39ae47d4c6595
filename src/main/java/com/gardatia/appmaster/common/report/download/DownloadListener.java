package com.gardatia.appmaster.common.report.download;

/**
 * Progress and end of an update-file download, keyed by the source URL.
 */
public interface DownloadListener {
    void onProgress(String url, long downloadedBytes, long totalBytes);

    void onFailure(String url, Exception e, long downloadedBytes, long totalBytes);

    void onFinished(String url, boolean success);
}
