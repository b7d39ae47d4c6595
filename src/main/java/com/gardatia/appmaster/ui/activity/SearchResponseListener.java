/*
 * Volley listener for search results. It parses one page with AppStoreParser, merges the items
 * into the activity's resultItems, records the total count and sends code 4 to show the list.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

class SearchResponseListener implements com.android.volley.Response.Listener {
    final String keyword;
    final AppStoreSearchActivity activity;

    SearchResponseListener(AppStoreSearchActivity searchActivity, String searchKeyword) {
        this.activity = searchActivity;
        this.keyword = searchKeyword;
    }

    @Override
    public void onResponse(Object response) {
        this.handleSearchResult((String)response);
    }

    public void handleSearchResult(String response) {
        this.activity.isRequesting = false;
        this.activity.onLoadFinished();
        ScanResult page = AppStoreParser.parseAppPage(response);
        List items = page.getItems();
        // A refresh replaces the list, while a later page is appended to the items already held.
        if (this.activity.isRefresh) {
            this.activity.resultItems.clear();
        }

        for(int i = 0; i < items.size(); ++i) {
            // Items already in the list, compared by equals, are skipped, so an overlapping page
            // adds no duplicates. Each newly added item gets its appDir set to the search keyword.
            if (!this.activity.resultItems.contains(items.get(i))) {
                ((AppSettings)items.get(i)).appDir = this.keyword;
                this.activity.resultItems.add(items.get(i));
            }
        }

        // pageIndex is set once per search, from the first response's count, and is kept for later
        // pages.
        if (this.activity.pageIndex == 0) {
            this.activity.pageIndex = page.getCount();
        }

        // Once the held items reach that count (for example, 20 of 20), the footer shows and
        // loading stops. A count of 0 leaves loading enabled.
        if (this.activity.pageIndex > 0 && this.activity.resultItems.size() >= this.activity.pageIndex) {
            this.activity.resultAdapter.setShowFooter(true);
            this.activity.resultList.setPullLoadEnable(false);
            this.activity.resultList.setAutoLoadEnable(false);
        }

        this.activity.handler.sendEmptyMessage(4);
    }
}
