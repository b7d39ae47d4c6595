/*
 * Runnable wrapper around finish() on the about activity, so that closing it can be scheduled like
 * any other task.
 */
package com.gardatia.appmaster.ui.activity;

class FinishRunnable implements Runnable {
    final AppStoreSettingAboutActivity activity;

    FinishRunnable(AppStoreSettingAboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
