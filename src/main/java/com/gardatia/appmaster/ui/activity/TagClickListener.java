/*
 * Click handler for a hot keyword label built by TagsResponseListener. It starts a fresh search
 * for that keyword through the listener's activity, or shows a toast when no network is available.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.gardatia.appmaster.common.network.HttpUtil;

class TagClickListener implements View.OnClickListener {
    final String tag;
    final TagsResponseListener outer;

    TagClickListener(TagsResponseListener listener, String keyword) {
        this.outer = listener;
        this.tag = keyword;
    }

    @Override
    public void onClick(View view) {
        if (!HttpUtil.isNetworkAvailable(this.outer.activity)) {
            Toast.makeText(this.outer.activity, 2131231052, 0).show();
        } else {
            // Paging state is reset as in SearchClickListener: counters go to 0, isRefresh makes
            // the response replace the list, the footer is hidden and both kinds of loading are
            // re-enabled.
            this.outer.activity.totalCount = 0;
            this.outer.activity.isRefresh = true;
            this.outer.activity.resultItems.clear();
            this.outer.activity.resultAdapter.setShowFooter(false);
            this.outer.activity.resultList.setPullLoadEnable(true);
            this.outer.activity.resultList.setAutoLoadEnable(true);
            this.outer.activity.pageIndex = 0;
            // Unlike the history click path, this one notifies the adapter, so the cleared list
            // shows at once instead of waiting for the next response.
            this.outer.activity.resultAdapter.notifyDataSetChanged();
            this.outer.activity.handler.sendEmptyMessage(2);
            this.outer.activity.search(this.tag, 0, 20);
            this.outer.activity.searchInput.setText(this.tag);
            this.outer.activity.searchInput.setSelection(this.outer.activity.searchInput.getText().length());
        }

    }
}
