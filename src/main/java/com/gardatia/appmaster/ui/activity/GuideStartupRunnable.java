/*
 * Starts GuideActivity's scan at once if MemoryMonitor has already checked; otherwise registers
 * the activity's updateObserver so the scan starts on a later update.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.service.MemoryMonitor;

class GuideStartupRunnable implements Runnable {
    final GuideActivity activity;

    GuideStartupRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(MemoryMonitor.isChecked()) {
            this.activity.startScan();
        } else {
            MemoryMonitor.registerObserver(this.activity.updateObserver);
        }
    }
}
