/*
 * LRU cache of download snapshots in which every entry counts as 1, so the maximum size is a plain
 * entry count.
 */
package com.gardatia.appmaster.common.download;

import android.util.LruCache;

import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;

class StateCache extends LruCache<String, AppDownloadState> {

    final AppDownloadStateFetcher owner;

    StateCache(AppDownloadStateFetcher owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    protected int sizeOfEntry(String key, AppDownloadState value) {
        return 1;
    }

    @Override
    protected int sizeOf(String key, AppDownloadState value) {
        return sizeOfEntry(key, value);
    }
}
