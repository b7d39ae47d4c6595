package com.gardatia.appmaster.ui.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads AppMointorRecordActivity's records when the record provider reports a change, at most
 * once per 2000 ms, as RecordChangeObserver does for AppMonitorRecordActivity.
 */
class RecordObserver extends ContentObserver {
    final AppMointorRecordActivity activity;

    RecordObserver(AppMointorRecordActivity activity) {
        // new Handler() binds to the looper of the constructing thread.
        super(new Handler());
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final long currentTime = System.currentTimeMillis();
        if (currentTime - activity.lastUpdateTime >= 2000L) {
            activity.lastUpdateTime = currentTime;
            activity.loadRecords();
        }
    }
}
