package com.gardatia.appmaster.ui.activity;

class MainActivityTaskRunner implements Runnable {
    final MainActivity activity;

    MainActivityTaskRunner(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the first badge count of the scan subscription (onResume skips it on the first
     * resume); the activity must have set it first.
     */
    public void run() {
        this.activity.scanSubscription.refresh();
    }
}
