/*
 * Runnable that hides the home activity's update reminder when it runs.
 */
package com.gardatia.appmaster.ui.activity;

class HomeRefreshTask implements Runnable {

    final HomeActivity activity;

    HomeRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.hideUpdateReminder();
    }
}
