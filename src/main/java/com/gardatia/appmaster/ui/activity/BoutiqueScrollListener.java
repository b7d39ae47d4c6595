/*
 * Passes each list scroll state change to the boutique adapter's view mode; onScroll does nothing.
 * The adapter must exist before scrolling starts, and initViews creates it before it attaches this
 * listener.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class BoutiqueScrollListener implements AbsListView.OnScrollListener {
    final AppStoreBoutiqueFragment fragment;

    BoutiqueScrollListener(AppStoreBoutiqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.adapter.setViewMode(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
