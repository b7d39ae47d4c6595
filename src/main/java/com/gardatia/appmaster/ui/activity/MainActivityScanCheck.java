/*
 * Loads usage data at once if the app scan result is already ready. Otherwise it registers the
 * activity's statusListener with AppScanResultState so the activity can be notified later.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.AppScanResultState;

class MainActivityScanCheck implements Runnable {
    final MainActivity activity;

    MainActivityScanCheck(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (AppScanResultState.isResultReady()) {
            this.activity.loadUsageData();
            return;
        }
        AppScanResultState.addListener(this.activity.statusListener);
    }
}
