/*
 * Ends the initial load and shows one of three layouts: the scan result when one can be built, the
 * purgeable state when anything is purgeable, and otherwise the empty layout.
 */
package com.gardatia.appmaster.ui.activity;

class MainActivityStateRefresh implements Runnable {
    final MainActivity activity;

    MainActivityStateRefresh(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.initialLoad = false;
        if (this.activity.buildScanResult()) {
            this.activity.bindScanResult();
            this.activity.showResultLayout();
        } else if (this.activity.getPurgeableCount() > 0) {
            this.activity.showPurgeableState();
        } else {
            this.activity.showEmptyLayout();
        }
    }
}
