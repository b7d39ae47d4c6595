/*
 * Carries two texts to the activity's hideScanningTip, so the call can be posted and run later
 * with the texts fixed at creation.
 */
package com.gardatia.appmaster.ui.activity;

class HomeShowTextRunnable implements Runnable {

    final HomeActivity activity;
    final String firstText;
    final String secondText;

    HomeShowTextRunnable(HomeActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public void run() {
        activity.hideScanningTip(firstText, secondText);
    }
}
