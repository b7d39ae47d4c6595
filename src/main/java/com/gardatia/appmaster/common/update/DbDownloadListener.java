/*
 * Waits for the blacklist database download started by UpdateUtils.downloadDb. When that download
 * finishes, it posts the result to the report Handler as a DownloadFinishedRunnable and
 * unregisters itself from the DownloadManager.
 */
package com.gardatia.appmaster.common.update;

import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.common.report.download.DownloadListener;
import com.gardatia.appmaster.common.report.download.DownloadManager;

final class DbDownloadListener implements DownloadListener {

    final String url;
    final DownloadManager downloader;

    DbDownloadListener(String url, DownloadManager downloader) {
        this.url = url;
        this.downloader = downloader;
    }

    @Override
    public void onProgress(String s, long current, long total) {

    }

    @Override
    public void onFailure(String s, Exception e, long current, long total) {

    }

    @Override
    public void onFinished(String s, boolean success) {
        // Finish calls for other URLs are ignored. The listener removes itself after the first
        // matching call, so later finishes for the same URL are not seen. The result is posted
        // whether or not the download succeeded.
        if (TextUtils.equals(url, s)) {
            Handler handler = AppMasterApplication.getReportHandler();
            DownloadFinishedRunnable task = new DownloadFinishedRunnable(this, success);
            handler.post(task);
            downloader.removeListener(this);
        }
    }
}
