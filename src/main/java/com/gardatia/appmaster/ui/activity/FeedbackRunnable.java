/*
 * Background task that hands the feedback activity to AppLogUploader.uploadAppLogs. It sends no
 * handler message of its own.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.network.AppLogUploader;

class FeedbackRunnable implements Runnable {
    final AppStoreSettingFeedBackActivity activity;

    FeedbackRunnable(AppStoreSettingFeedBackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void run() {
        AppLogUploader.uploadAppLogs(this.activity);
    }
}
