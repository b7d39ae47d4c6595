package com.gardatia.appmaster.control.permission.purge;

/**
 * Task finish hook that blocks the caller while the handler is paused.
 */
class PurgeWaiter implements Runnable {
    final PurgeHandler handler;

    PurgeWaiter(PurgeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.awaitResume();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
