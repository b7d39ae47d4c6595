package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.eventbus.EventCallback;

/**
 * Opens the sort dialog of AllAppActivity when the sort event is dispatched; the event arguments
 * are not read.
 */
class SortSelectedListener implements EventCallback {
    final AllAppActivity activity;

    SortSelectedListener(AllAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object... args) {
        activity.showSortDialog();
    }
}
