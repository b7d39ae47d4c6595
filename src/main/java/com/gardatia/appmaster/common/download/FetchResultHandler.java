package com.gardatia.appmaster.common.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gardatia.appmaster.util.DownloadBroadcaster;

/**
 * Receives built download states and sends them out as a broadcast.
 */
class FetchResultHandler extends Handler {

    final AppDownloadStateFetcher fetcher;

    /**
     * Runs on the main looper, whichever thread first builds the fetcher.
     */
    FetchResultHandler(AppDownloadStateFetcher fetcher) {
        super(Looper.getMainLooper());
        this.fetcher = fetcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holders from failed builds arrive with a null state. They are dropped without a
        // broadcast.
        DownloadTaskHolder holder = (DownloadTaskHolder) msg.obj;
        // dispatch if state is not null.
        if (holder.state != null) {
            // send broadcast, keyed by the task key (the APK URL) that the trackers match
            DownloadBroadcaster.sendQueryBroadcast(fetcher.context, holder.state, holder.task.getDescription());
        }
    }
}
