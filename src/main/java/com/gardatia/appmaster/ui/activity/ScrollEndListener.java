package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.FlushListener;

/**
 * Called by the list helper of AddOneTapProcIgnoreListActivity once the swiped rows are gone; the
 * removal itself runs 100 ms later on the list's thread.
 */
class ScrollEndListener implements FlushListener {
    final AddOneTapProcIgnoreListActivity activity;

    ScrollEndListener(AddOneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void flush() {
        activity.listView.postDelayed(new RemoveSelectedTask(this), 100L);
    }
}
