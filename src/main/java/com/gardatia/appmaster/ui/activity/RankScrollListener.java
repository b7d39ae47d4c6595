/*
 * Passes each scroll state change of the rank list to the adapter's setLayoutMode(). The per-frame
 * scroll positions are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class RankScrollListener implements AbsListView.OnScrollListener {
    final AppRankFragment fragment;

    RankScrollListener(AppRankFragment frag) {
        fragment = frag;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.adapter.setLayoutMode(scrollState);
    }
}
