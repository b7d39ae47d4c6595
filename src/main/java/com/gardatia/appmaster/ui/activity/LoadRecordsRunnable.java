package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;

import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.CursorUtils;

import java.util.Arrays;

/**
 * Loads every monitoring record for AppMointorRecordActivity off the UI thread, then tells its
 * handler (message 1) that recordCursor is ready.
 */
class LoadRecordsRunnable implements Runnable {
    final AppMointorRecordActivity activity;

    LoadRecordsRunnable(AppMointorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor newCursor = RecordDao.getRecordCursorByTypes(Arrays.asList(PermissionType.values()));
        // A cursor that arrives after onDestroy is closed here, as onDestroy no longer can.
        synchronized (activity) {
            if (activity.destroyed) {
                CursorUtils.close(newCursor);
                return;
            }
            activity.recordCursor = newCursor;
        }
        activity.handler.sendEmptyMessage(1);
    }
}
