/*
 * On each flush, posts a OneTapProcIgnoreRemoveTask to the activity's list view, to run on the UI
 * thread 100 ms later.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.FlushListener;

class OneTapProcIgnoreDismissListener implements FlushListener {
    final OneTapProcIgnoreListActivity activity;

    OneTapProcIgnoreDismissListener(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void flush() {
        activity.listView.postDelayed(new OneTapProcIgnoreRemoveTask(this), 100L);
    }
}
