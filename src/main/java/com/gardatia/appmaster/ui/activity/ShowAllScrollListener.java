package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class ShowAllScrollListener implements AbsListView.OnScrollListener {
    final AppShowAllActivity activity;

    ShowAllScrollListener(AppShowAllActivity xx) {
        activity = xx;
    }

    /**
     * Passes every scroll state to the adapter's setPosition; the scroll position itself is not
     * used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.adapter.setPosition(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
