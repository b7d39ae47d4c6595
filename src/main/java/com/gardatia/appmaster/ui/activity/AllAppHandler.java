package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 200 (sent by AllAppActivity.sendSortChanged) applies the sort type carried in arg1.
 */
class AllAppHandler extends Handler {
    /**
     * Weak, so queued messages don't keep a destroyed activity alive.
     */
    private final WeakReference activityRef;

    AllAppHandler(AllAppActivity a) { activityRef = new WeakReference(a); }

    @Override
    public void handleMessage(Message msg) {
        AllAppActivity activity = (AllAppActivity) activityRef.get();
        // Messages that arrive after the activity is collected or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 200: activity.applySortType(msg.arg1); break;
            }
        }
    }
}
