package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler of AppMointorRecordActivity. Message 1 (LoadRecordsRunnable has put a new recordCursor)
 * refreshes the list, and shows the content when the cursor has rows.
 */
class RecordHandler extends Handler {
    /**
     * Weak, so queued messages don't keep a destroyed activity alive.
     */
    private final WeakReference activityRef;

    RecordHandler(AppMointorRecordActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AppMointorRecordActivity activity = (AppMointorRecordActivity) activityRef.get();
        // Messages that arrive after the activity is collected or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.updateList();
                    if (activity.recordCursor != null && activity.recordCursor.getCount() > 0) {
                        activity.showContent();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
