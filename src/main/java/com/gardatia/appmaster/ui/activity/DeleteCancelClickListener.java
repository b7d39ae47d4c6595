package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Keeps the record and clears the selection of AppMointorRecordActivity.
 */
class DeleteCancelClickListener implements View.OnClickListener {
    final AppMointorRecordActivity activity;

    DeleteCancelClickListener(AppMointorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPosition = -1;
        activity.deleteDialog.dismiss();
    }
}
