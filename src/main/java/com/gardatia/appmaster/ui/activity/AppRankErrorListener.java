/*
 * Volley error callback for AppRankFragment2's ranking request. It clears the fragment's in-flight
 * flag, shows the empty state if nothing has loaded, and stops the pull indicators.
 */
package com.gardatia.appmaster.ui.activity;

class AppRankErrorListener implements com.android.volley.Response.ErrorListener {
    final AppRankFragment2 fragment;
    AppRankErrorListener(AppRankFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.loading = false;
        if (fragment.items.size() == 0) {
            fragment.showEmptyIfNoData();
        }

        final int size = fragment.items.size();
        // Paging is switched off once items reaches totalCount. A totalCount of 0 means no
        // response has reported a total yet, so paging is left as it is.
        if (fragment.totalCount > 0 && size >= fragment.totalCount) {
            fragment.adapter.setShowFooter(true);
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.setAutoLoadEnable(false);
        }
        fragment.onLoadComplete();
    }
}
