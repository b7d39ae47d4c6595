package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.DismissListener;

class OneTapProcIgnoreDismissListener implements DismissListener {
    final OneTapProcIgnoreListActivity activity;

    OneTapProcIgnoreDismissListener(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.listView.postDelayed(new OneTapProcIgnoreRemoveTask(this), 100L);
    }
}
