/*
 * Handler for the record detail activity that holds it only weakly, so queued messages do not keep
 * a closed activity in memory. Message 16 binds the app info and message 17 loads the event
 * counts. Both are dropped once the activity is gone or finishing.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
    private final WeakReference activityRef;

    WeakActivityHandler(AppMointorRecordDetailActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AppMointorRecordDetailActivity activity = (AppMointorRecordDetailActivity) activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 16: {
                    activity.bindAppInfo();
                }
                break;
                case 17: {
                    activity.loadEventCounts();
                }
                break;
            }
        }
    }
}
