/*
 * Receives scan lifecycle calls for the guide: start posts a runnable on the next button's queue
 * that sends the user home, and stop does nothing.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ScanLifecycle;

class GuideScanListener implements ScanLifecycle {
    final GuideActivity1 activity;

    GuideScanListener(GuideActivity1 activity) {
        this.activity = activity;
    }

    final void scanFinished() {
        this.activity.goHome();
    }

    public void start() {
        this.activity.nextButton.post(GuideScanRunnable.create(this));
    }

    public void stop() {
    }
}
