package com.gardatia.appmaster.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The local download broadcasts, handed to the manager that fans them out to the trackers.
 */
class DownloadBroadcastReceiver extends BroadcastReceiver {

    private final DownloadBroadcastManager manager;

    DownloadBroadcastReceiver(DownloadBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.dispatchIntent(intent);
    }
}
