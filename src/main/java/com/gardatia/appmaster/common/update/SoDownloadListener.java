/*
 * Waits for the libuusafe.so update download started by UpdateUtils.downloadUpdate. When a finish
 * call matches its URL, it posts a SoInstallRunnable with the success flag to the report Handler.
 */
package com.gardatia.appmaster.common.update;

import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.report.download.DownloadListener;

final class SoDownloadListener implements DownloadListener {

    final String url;
    /**
     * Directory the download was saved into. SoInstallRunnable looks for libuusafe.so.download
     * here.
     */
    final String dir;
    /**
     * Supplies the dbVersionCode that is passed to the install.
     */
    final UpdateInfo info;

    SoDownloadListener(String url, String dir, UpdateInfo info) {
        this.url = url;
        this.dir = dir;
        this.info = info;
    }

    @Override
    public void onProgress(String url, long current, long total) {
    }

    @Override
    public void onFailure(String url, Exception e, long current, long total) {
    }

    @Override
    public void onFinished(String url, boolean success) {
        // Unlike DbDownloadListener, this listener stays registered after a match, so each further
        // finish for the same URL posts another install task.
        if (TextUtils.equals(this.url, url)) {
            Handler handler = AppMasterApplication.getReportHandler();
            SoInstallRunnable task = new SoInstallRunnable(this, success);
            handler.post(task);
        }
    }
}
