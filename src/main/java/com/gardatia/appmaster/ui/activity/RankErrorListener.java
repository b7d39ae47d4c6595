/*
 * Handles a failed rank page. It clears requesting so a later load can go out and shows the empty
 * view only when nothing is loaded yet. Once the known total is reached it ends load-more and
 * shows the footer, and it always stops the spinners.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankErrorListener implements Response.ErrorListener {
    final AppRankFragment fragment;

    RankErrorListener(AppRankFragment frag) {
        fragment = frag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.requesting = false;
        if (fragment.items.size() == 0) {
            fragment.showEmpty();
        }
        if (fragment.totalCount > 0 && fragment.items.size() >= fragment.totalCount) {
            fragment.adapter.setShowFooter(true);
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.setAutoLoadEnable(false);
        }
        fragment.stopLoading();
    }
}
