/*
 * Runnable that, when run, hands its stored task to the notifier's listener as a failure, doing
 * nothing if that listener is null then.
 */
package com.gardatia.appmaster.control.permission.purge;

class NotifyItemFailed implements Runnable {
    final PurgeNotifier2 mManager;
    final PurgeTask2 mRequest;

    NotifyItemFailed(PurgeNotifier2 manager, PurgeTask2 request) {
        mManager = manager;
        mRequest = request;
    }

    @Override
    public void run() {
        if (mManager.listener != null)
            mManager.listener.onItemFailed(mRequest);
    }
}
