/*
 * Scroll listener for the ranking list. It forwards each scroll-state change to the adapter's
 * setLayoutMode and ignores scroll positions.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class AppRankScrollListener implements AbsListView.OnScrollListener {
    final AppRankFragment2 fragment;

    AppRankScrollListener(AppRankFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The raw AbsListView scroll state is passed straight through as the adapter's layout
        // mode.
        fragment.adapter.setLayoutMode(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
