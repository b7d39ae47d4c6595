/*
 * Content observer for the record activity that queues at most one refresh task per 2000 ms. The
 * activity's lastId holds the time of the last queued task.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.util.TaskExecutor;

import android.database.ContentObserver;
import android.os.Handler;

class RecordChangeObserver extends ContentObserver {
    final AppMonitorRecordActivity activity;

    public RecordChangeObserver(AppMonitorRecordActivity activity) {
        super(new Handler());
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final long currentTime = System.currentTimeMillis();
        // With lastId at 10000, a change at 11500 is dropped, and one at 12000 passes and moves
        // lastId to 12000.
        if (currentTime - activity.lastId >= 2000L) {
            activity.lastId = currentTime;
            TaskExecutor.getInstance().execute(new ObserverRefreshTask(this));
        }
    }
}
