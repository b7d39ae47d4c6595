/*
 * Main-thread dispatcher that turns the what codes sent by the feedback worker runnables into UI
 * calls on the feedback activity: 1 shows the log preview, 2 the web view, 3 and 4 show and
 * dismiss the loading dialog, 5 reports upload success and 6 reports failure. It holds the
 * activity only weakly, so a queued message cannot keep a finished screen alive.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FeedbackHandler extends Handler {
    private final WeakReference activityRef;

    FeedbackHandler(AppStoreSettingFeedBackActivity feedbackActivity) {
        this.activityRef = new WeakReference(feedbackActivity);
    }

    @Override
    public void handleMessage(Message message) {
        AppStoreSettingFeedBackActivity activity = (AppStoreSettingFeedBackActivity)this.activityRef.get();
        // Messages that arrive after the activity was collected or started finishing are dropped,
        // so no view of a dying screen is touched.
        if (activity != null && !activity.isFinishing()) {
            switch(message.what) {
                case 1:
                    activity.showLogPreview();
                    break;
                case 2:
                    activity.showWebView();
                    break;
                case 3:
                    activity.showLoadingDialog();
                    break;
                case 4:
                    activity.dismissLoadingDialog();
                    break;
                case 5:
                    activity.onUploadSuccess();
                    break;
                case 6:
                    activity.showLogLoadFailed();
            }

        }
    }
}
