/*
 * Posted to the notifier's main-thread handler; passes the stored task to the listener's
 * onItemRemoved, and does nothing if the listener has since been cleared.
 */
package com.gardatia.appmaster.control.permission.purge;

class ErrorNotifyRunnable implements Runnable {
    final PurgeNotifier2 notifier;
    final PurgeTask2 info;

    ErrorNotifyRunnable(PurgeNotifier2 notifier, PurgeTask2 info) {
        this.notifier = notifier;
        this.info = info;
    }

    @Override
    public void run() {
        if (notifier.listener != null) {
            notifier.listener.onItemRemoved(info);
        }
    }
}
