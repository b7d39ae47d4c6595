/*
 * Runnable posted by ScanStateListenerImpl that refreshes the presenter's scanner, and skips the
 * refresh while startScanner has not yet created one.
 */
package com.gardatia.appmaster.presenter.activity.impl;

class ScanRefreshTask implements Runnable {
    final ScanStateListenerImpl parent;

    ScanRefreshTask(ScanStateListenerImpl hcp) {
        parent = hcp;
    }

    @Override
    public void run() {
        if (parent.presenter.scanner != null) {
            parent.presenter.scanner.refresh();
        }
    }
}
