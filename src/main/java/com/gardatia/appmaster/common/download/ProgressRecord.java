/*
 * Per-task snapshot in DownloadNotifier: whether the row was written, and the bytes at the
 * previous progress event.
 */
package com.gardatia.appmaster.common.download;

class ProgressRecord {
    boolean reported;
    long lastProgress;

    ProgressRecord(boolean retrieved, long lastProgress) {
        this.reported = retrieved;
        this.lastProgress = lastProgress;
    }
}
