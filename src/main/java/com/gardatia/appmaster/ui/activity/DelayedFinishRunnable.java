package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.util.InstallUtils;

/**
 * Posted by AppDetailActivity's batch "open" button: opens the app after the screen has closed.
 */
class DelayedFinishRunnable implements Runnable {
    final AppDetailActivity activity;

    DelayedFinishRunnable(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InstallUtils.launchApp(activity.packageName, false);
    }
}
