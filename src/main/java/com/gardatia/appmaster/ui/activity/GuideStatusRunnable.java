/*
 * Loads running apps on whatever thread runs this, then hands the result to GuideStatusUiRunnable
 * on the activity's UI thread.
 */
package com.gardatia.appmaster.ui.activity;

class GuideStatusRunnable implements Runnable {
    final GuideActivity activity;

    GuideStatusRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean ready = this.activity.loadRunningApps();
        this.activity.runOnUiThread(new GuideStatusUiRunnable(this, ready));
    }
}
