/*
 * Scroll listener that forwards every scroll state change to the result adapter's setLayoutMode.
 * The per-frame onScroll callbacks are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final AppStoreSearchActivity activity;

    SearchScrollListener(AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.resultAdapter.setLayoutMode(scrollState);
    }
}
