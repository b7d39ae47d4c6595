/*
 * Defers a call to the scan listener's scanFinished, built through a static factory so that it can
 * be posted to a view's message queue.
 */
package com.gardatia.appmaster.ui.activity;

final class GuideScanRunnable implements Runnable {
    private final GuideScanListener listener;

    private GuideScanRunnable(GuideScanListener listener) {
        this.listener = listener;
    }

    public static Runnable create(GuideScanListener listener) {
        return new GuideScanRunnable(listener);
    }

    public void run() {
        this.listener.scanFinished();
    }
}
