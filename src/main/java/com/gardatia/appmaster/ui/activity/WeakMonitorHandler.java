/*
 * Handler for the record list activity that holds it through a weak reference, so queued messages
 * do not keep it alive after it closes. Message 1 shows the loading state and message 2 shows the
 * results. Other codes, and any message that arrives after the activity is gone or finishing, are
 * ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMonitorHandler extends Handler {
    private final WeakReference activityRef;

    WeakMonitorHandler(AppMonitorRecordActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AppMonitorRecordActivity activity = (AppMonitorRecordActivity) activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1: {
                    activity.showLoading();
                }
                break;
                case 2: {
                    if (!activity.isFinishing()) {
                        activity.showResults();
                    }
                }
                break;
            }
        }
    }
}
