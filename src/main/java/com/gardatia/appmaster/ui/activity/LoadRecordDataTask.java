/*
 * Background task that loads one record's usage cursor and then its category cursor into the
 * detail activity. It posts message 16 after the first and 17 after the second, so each is bound
 * as soon as it is ready.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.history.RecordDao;

class LoadRecordDataTask implements Runnable {
    final AppMointorRecordDetailActivity activity;
    final long recordId;

    LoadRecordDataTask(AppMointorRecordDetailActivity activity, long recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        activity.usageCursor = RecordDao.getRecordCursor(recordId);
        activity.handler.sendEmptyMessage(16);

        activity.eventCursor = RecordDao.getCategoryCursor(recordId);
        activity.handler.sendEmptyMessage(17);
    }
}
