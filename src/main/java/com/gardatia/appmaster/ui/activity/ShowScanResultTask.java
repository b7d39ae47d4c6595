/*
 * Runs on the UI thread from ScanStateListener.start and calls the fragment's showScanResult.
 */
package com.gardatia.appmaster.ui.activity;

class ShowScanResultTask implements Runnable {
    final ScanStateListener owner;

    ShowScanResultTask(ScanStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.showScanResult();
    }
}
