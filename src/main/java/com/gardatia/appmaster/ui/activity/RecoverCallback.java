package com.gardatia.appmaster.ui.activity;

/**
 * Runs on TaskExecutor for AppDetailActivity's "recover" menu item: opens RecoverActivity with the
 * intent the activity builds.
 */
class RecoverCallback implements Runnable {
    final AppDetailActivity activity;

    RecoverCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(AppDetailActivity.createRecoverIntent(activity));
    }
}
