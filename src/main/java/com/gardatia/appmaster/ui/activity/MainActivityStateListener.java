/*
 * Scan lifecycle callback: start posts a MainActivityStateUpdater to the UI thread, so usage data
 * loads there whichever thread starts the scan; stop does nothing.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ScanLifecycle;

class MainActivityStateListener implements ScanLifecycle {
    final MainActivity activity;

    MainActivityStateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        this.activity.runOnUiThread(new MainActivityStateUpdater(this));
    }

    @Override
    public void stop() {
    }
}
