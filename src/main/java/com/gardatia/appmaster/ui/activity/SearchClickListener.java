/*
 * Click handler for a history keyword that restarts the search for that keyword from scratch. When
 * no network is available, it only shows a toast.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.gardatia.appmaster.common.network.HttpUtil;

class SearchClickListener implements View.OnClickListener {

    final AppStoreSearchActivity activity;
    final String tag;

    SearchClickListener(AppStoreSearchActivity searchActivity, String keyword) {
        this.activity = searchActivity;
        this.tag = keyword;
    }

    @Override
    public void onClick(View view) {
        if (!HttpUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, 2131231052, 0).show();
        } else {
            // Paging state is reset before the request: totalCount and pageIndex go to 0, and
            // isRefresh makes the response replace the list rather than append to it.
            this.activity.totalCount = 0;
            this.activity.isRefresh = true;
            this.activity.resultItems.clear();
            this.activity.resultAdapter.setShowFooter(false);
            this.activity.resultList.setPullLoadEnable(true);
            this.activity.resultList.setAutoLoadEnable(true);
            this.activity.pageIndex = 0;
            this.activity.handler.sendEmptyMessage(2);
            // search is called with 0 and 20 as the first request after the reset. The input then
            // shows the keyword, with the cursor placed at its end.
            this.activity.search(this.tag, 0, 20);
            this.activity.searchInput.setText(this.tag);
            this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
        }

    }
}
