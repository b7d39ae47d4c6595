/*
 * Bundles one queued request: the owning manager, the common DownloadTask to run, and the
 * AppDownloadState snapshot taken in addTask. handleTask branches on this snapshot rather than on
 * fresh state.
 */
package com.gardatia.appmaster.appstorebase;

import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;

class DownloadTask {

    final AppDownloadManager owner;

    com.gardatia.appmaster.common.download.DownloadTask download;

    AppDownloadState downloadState;

    DownloadTask(AppDownloadManager owner, com.gardatia.appmaster.common.download.DownloadTask download,
                 AppDownloadState downloadState) {
        this.owner = owner;
        this.download = download;
        this.downloadState = downloadState;
    }
}
