package com.gardatia.appmaster.ui.activity;

class MainActivityTaskRunner implements Runnable {
    final MainActivity activity;

    MainActivityTaskRunner(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops the scan subscription; the activity must have set it first.
     */
    public void run() {
        this.activity.scanSubscription.stop();
    }
}
