/*
 * Volley error listener for the tag request. It still sends code 1, so history and content are
 * shown even when no tags arrive.
 */
package com.gardatia.appmaster.ui.activity;

class SearchErrorListener implements com.android.volley.Response.ErrorListener {
    final AppStoreSearchActivity activity;

    SearchErrorListener(AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.handler.sendEmptyMessage(1);
    }
}
