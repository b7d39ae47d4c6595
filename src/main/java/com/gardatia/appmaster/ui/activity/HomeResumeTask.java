/*
 * Marks the application config as changed, then refreshes the VIP icons. With that flag set,
 * HomeStartupCheckTask skips its own refresh.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppMasterApplication;

class HomeResumeTask implements Runnable {

    final HomeActivity activity;

    HomeResumeTask(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppMasterApplication application = (AppMasterApplication) activity.getApplication();
        application.setConfigChanged(true);
        activity.refreshVipIcons();
    }
}
