/*
 * Starts the seek circle's handle blink, reaching the activity through the animation listener that
 * posted this runnable.
 */
package com.gardatia.appmaster.ui.activity;

class HomeSeekCircleRunnable implements Runnable {
    final HomeAnimationListener listener;

    HomeSeekCircleRunnable(HomeAnimationListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity.mSeekCircle.startHandleBlink();
    }
}
