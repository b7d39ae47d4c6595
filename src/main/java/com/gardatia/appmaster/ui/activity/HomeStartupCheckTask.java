/*
 * Refreshes the VIP icons at startup only when count is positive and no config change has been
 * flagged.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppMasterApplication;

class HomeStartupCheckTask implements Runnable {

    final HomeActivity activity;
    final int count;

    HomeStartupCheckTask(HomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    public void run() {
        AppMasterApplication application = (AppMasterApplication) activity.getApplication();
        // For example, count 0 does nothing, and count 3 also does nothing once HomeResumeTask has
        // set the flag.
        if(count > 0 && !application.isConfigChanged()) {
            activity.refreshVipIcons();
        }

    }
}
