/*
 * Posted by PurgeNotifier2.start; calls the listener's onBatchEnd on the main thread if a listener
 * is still set.
 */
package com.gardatia.appmaster.control.permission.purge;

class StartNotifyRunnable implements Runnable {
    final PurgeNotifier2 notifier;

    StartNotifyRunnable(PurgeNotifier2 notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (notifier.listener != null) {
            notifier.listener.onBatchEnd();
        }
    }
}
