package com.gardatia.appmaster;

import com.gardatia.appmaster.control.AppScanResultState;

/**
 * Runs once the scan has finished: takes the dispatcher's scan listener off first, then asks the
 * dispatcher to start the update check.
 */
class ScanStartTask implements Runnable {
    final ScanStateListener host;

    ScanStartTask(ScanStateListener listener) {
        host = listener;
    }

    @Override
    public void run() {
        AppScanResultState.removeListener(host.dispatcher.scanListener);
        host.dispatcher.startUpdateServiceIfNeeded();
    }
}
