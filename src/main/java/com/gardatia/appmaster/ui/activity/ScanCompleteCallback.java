package com.gardatia.appmaster.ui.activity;

/**
 * Runs on TaskExecutor from AppDetailActivity.onCreate; message 3 makes the handler load the
 * app's record.
 */
class ScanCompleteCallback implements Runnable {
    final AppDetailActivity activity;

    ScanCompleteCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(3);
    }
}
