/*
 * Pairs an AppSettings object with an AppDownloadState; the constructor leaves the state null, and
 * the field is package-visible so callers can set it.
 */
package com.gardatia.appmaster.common.download;

import com.gardatia.appmaster.common.model.AppSettings;

class DownloadTaskHolder {

    AppSettings task;
    AppDownloadStateFetcher.AppDownloadState state;

    DownloadTaskHolder(AppSettings task) {
        this.task = task;
    }

}
