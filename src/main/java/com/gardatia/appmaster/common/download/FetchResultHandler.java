package com.gardatia.appmaster.common.download;

import android.os.Handler;
import android.os.Message;

import com.gardatia.appmaster.util.DownloadBroadcaster;

/**
 * Receives built download states and sends them out as a broadcast.
 */
class FetchResultHandler extends Handler {

    final AppDownloadStateFetcher fetcher;

    /**
     * No looper is passed, so this handler runs on the looper of the thread that constructs it.
     */
    FetchResultHandler(AppDownloadStateFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holders from failed builds arrive with a null state. They are dropped without a
        // broadcast.
        DownloadTaskHolder holder = (DownloadTaskHolder) msg.obj;
        // dispatch if state is not null.
        if (holder.state != null) {
            // send broadcast
            DownloadBroadcaster.sendQueryBroadcast(fetcher.context, holder.state, holder.task.getPackageName());
        }
    }
}
