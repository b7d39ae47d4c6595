/*
 * Two no-argument callbacks, one for refresh and one for loading more.
 */
package com.gardatia.appmaster.ui.views.pulltorefresh;

public interface PullRefreshListener {
    void onRefresh();

    void onLoadMore();
}
