/*
 * Fades in the activity's empty-state layout over 800 ms and plays the fade-in animation on its
 * empty security button.
 */
package com.gardatia.appmaster.ui.activity;

class MainActivityDelayedRefresh implements Runnable {
    final MainActivity activity;

    MainActivityDelayedRefresh(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.fadeIn(activity.emptyStateLayout, 800L);
        activity.playFadeInAnimation(activity.emptySecurityButton);
    }
}
