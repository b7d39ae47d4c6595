package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.eventbus.EventCallback;

/**
 * The title bar's "delete selected" event: asks to delete the record at the selected row.
 */
class DeleteSelectedListener implements EventCallback {
    final AppMointorRecordActivity activity;

    DeleteSelectedListener(AppMointorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object... args) {
        if (activity.selectedPosition >= 0 && activity.recordCursor != null
                && activity.recordCursor.moveToPosition(activity.selectedPosition)) {
            int id = activity.recordCursor.getInt(activity.recordCursor.getColumnIndex("_id"));
            activity.showDeleteDialog(id);
        }
    }
}
