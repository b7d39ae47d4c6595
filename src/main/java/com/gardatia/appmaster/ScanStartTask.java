package com.gardatia.appmaster;

import com.gardatia.appmaster.control.AppScanResultState;

/**
 * Records the dispatcher's current state first, then asks the dispatcher to refresh, so the
 * refresh runs after the update.
 */
class ScanStartTask implements Runnable {
    final ScanStateListener host;

    ScanStartTask(ScanStateListener listener) {
        host = listener;
    }

    @Override
    public void run() {
        AppScanResultState.update(host.dispatcher.state);
        host.dispatcher.refresh();
    }
}
