/*
 * Runnable that, when run, reports its stored task as finished to the notifier's listener,
 * skipping the call if the listener is null then.
 */
package com.gardatia.appmaster.control.permission.purge;

class NotifyItemFinished implements Runnable {
    final PurgeNotifier2 mManager;
    final PurgeTask2 mRequest;

    NotifyItemFinished(PurgeNotifier2 manager, PurgeTask2 request) {
        mManager = manager;
        mRequest = request;
    }

    @Override
    public void run() {
        if (mManager.listener != null)
            mManager.listener.onItemFinished(mRequest);
    }
}
