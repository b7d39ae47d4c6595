/*
 * Runnable posted by MainActivityStateListener; it reaches the main activity through that listener
 * and loads its usage data.
 */
package com.gardatia.appmaster.ui.activity;

class MainActivityStateUpdater implements Runnable {
    final MainActivityStateListener listener;

    MainActivityStateUpdater(final MainActivityStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.loadUsageData();
    }
}
