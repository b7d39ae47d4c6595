/*
 * Runnable queued by RecordChangeObserver after each throttled change notification. It keeps a
 * reference to that observer.
 */
package com.gardatia.appmaster.ui.activity;

class ObserverRefreshTask implements Runnable {
    final RecordChangeObserver observer;

    ObserverRefreshTask(RecordChangeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
    }
}
