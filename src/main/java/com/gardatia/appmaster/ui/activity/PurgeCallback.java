package com.gardatia.appmaster.ui.activity;

/**
 * Runs on TaskExecutor for AppDetailActivity's "purge again" menu item; the purge itself is
 * started on the UI thread.
 */
class PurgeCallback implements Runnable {
    final AppDetailActivity activity;

    PurgeCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.startPurge());
    }
}
