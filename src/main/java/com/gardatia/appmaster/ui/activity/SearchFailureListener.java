/*
 * Volley error listener for a search request. It clears isRequesting, ends the list's loading
 * state and sends code 3 to show the network error.
 */
package com.gardatia.appmaster.ui.activity;

class SearchFailureListener implements com.android.volley.Response.ErrorListener {
    final AppStoreSearchActivity activity;

    SearchFailureListener(AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.isRequesting = false;
        this.activity.onLoadFinished();
        // When a total is known and more items are held than that total, the footer is shown and
        // both pull loading and auto loading stop.
        if (this.activity.pageIndex > 0 && this.activity.resultItems.size() > this.activity.pageIndex) {
            this.activity.resultAdapter.setShowFooter(true);
            this.activity.resultList.setPullLoadEnable(false);
            this.activity.resultList.setAutoLoadEnable(false);
        }

        this.activity.handler.sendEmptyMessage(3);
    }
}
