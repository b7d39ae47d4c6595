package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.util.TaskExecutor;

/**
 * Deletes the selected record of AppMointorRecordActivity, then reloads the list.
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    final AppMointorRecordActivity activity;

    DeleteConfirmClickListener(AppMointorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPosition >= 0 && activity.recordCursor != null
                && activity.recordCursor.moveToPosition(activity.selectedPosition)) {
            final long id = activity.recordCursor.getLong(activity.recordCursor.getColumnIndex("_id"));
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RecordDao.removeRecord(id);
                    activity.loadRecords();
                }
            });
        }
        activity.selectedPosition = -1;
        activity.deleteDialog.dismiss();
    }
}
