package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.control.permission.PermissionType;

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
        activity.recordCursor = RecordDao.getRecordCursorByTypes(Arrays.asList(PermissionType.values()));
        activity.handler.sendEmptyMessage(1);
    }
}
