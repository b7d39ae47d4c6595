/*
 * Background task that stores maxDetailId as the record's latest detail. When the row is bound
 * again, maxDetailId no longer exceeds latestDetail, so its update marker is hidden.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.history.RecordDao;

class LoadDetailRangeTask implements Runnable {
    final RecordCursorAdapter adapter;
    final long recordId;
    final long detailId;

    LoadDetailRangeTask(RecordCursorAdapter adapter, long recordId, long detailId) {
        this.adapter = adapter;
        this.recordId = recordId;
        this.detailId = detailId;
    }

    @Override
    public void run() {
        RecordDao.updateLatestDetail(recordId, detailId);
    }
}
