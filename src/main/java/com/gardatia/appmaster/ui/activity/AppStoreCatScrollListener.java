/*
 * Only one callback does work: each scroll state change is written to the adapter, and onScroll is
 * left empty.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

/**
 * Forwards scroll state to the activity adapter's layout mode.
 */
class AppStoreCatScrollListener implements AbsListView.OnScrollListener {
    final AppStoreCatActivity activity;

    AppStoreCatScrollListener(AppStoreCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.adapter.setLayoutMode(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
