/*
 * Runs on the report Handler after a blacklist database download finishes. On success it queues a
 * PermissionDbRefreshRunnable on the same Handler, so the reload happens as a later step. On
 * failure it does nothing.
 */
package com.gardatia.appmaster.common.update;

import android.os.Handler;

import com.gardatia.appmaster.AppMasterApplication;

class DownloadFinishedRunnable implements Runnable {

    /**
     * The listener whose matching finish call created this task.
     */
    final DbDownloadListener listener;
    final boolean success;

    DownloadFinishedRunnable(DbDownloadListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            Handler handler = AppMasterApplication.getReportHandler();
            PermissionDbRefreshRunnable task = new PermissionDbRefreshRunnable(this);
            handler.post(task);
        }
    }
}
