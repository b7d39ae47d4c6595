/*
 * Posted by PurgeNotifier2.stop; calls the listener's onBatchStart on the main thread if a
 * listener is still set.
 */
package com.gardatia.appmaster.control.permission.purge;

class StopNotifyRunnable implements Runnable {
    final PurgeNotifier2 notifier;

    StopNotifyRunnable(PurgeNotifier2 notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (notifier.listener != null) {
            notifier.listener.onBatchStart();
        }
    }
}
