/*
 * Starts and stops DownloadService with explicit intents built on the owning AppDownloadManager's
 * application context. The manager passes an instance to its DownloadManager when it is
 * constructed.
 */
package com.gardatia.appmaster.appstorebase;

import android.content.Intent;

import com.gardatia.appmaster.common.download.DownloadService;

class DownloadServiceController implements DownloadServiceCallback {

    final AppDownloadManager manager;

    DownloadServiceController(AppDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void startService() {
        Intent intent = new Intent(manager.context, DownloadService.class);
        manager.context.startService(intent);
    }

    @Override
    public void stopService() {
        Intent intent = new Intent(manager.context, DownloadService.class);
        manager.context.stopService(intent);
    }
}
