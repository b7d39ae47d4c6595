package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.AppInfo;

/**
 * Transient dismiss on a timeout.
 */
class DismissTask implements Runnable {

    final FloatingNotice owner;

    DismissTask(FloatingNotice notice) {
        owner = notice;
    }

    /**
     * Runs every 10 seconds while shown. The notice stays as long as the package's process runs
     * and closes once it stops.
     */
    @Override
    public void run() {
        // keep the notice while the package is still running
        if (AppInfo.isProcessRunning(owner.appInfo.getPackageName())) {
            // extend the timeout
            owner.scheduleDismiss();
        } else {
            // dismiss the notice
            owner.dismiss();
        }
    }
}
