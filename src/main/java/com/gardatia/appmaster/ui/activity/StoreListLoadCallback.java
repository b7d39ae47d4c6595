/*
 * Parses the topic sections from a successful response into pendingItems and shows them as the
 * adapter's middle items. It then always chains the category page request, so the app list loads
 * after the topics.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppTopicParser;
import com.gardatia.appmaster.common.model.ConfigRecord;

import java.util.List;

class StoreListLoadCallback implements Response.Listener {
    final AppStoreActivity activity;

    StoreListLoadCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onResponse(Object response) {
        onListLoaded((String) response);
    }

    public void onListLoaded(String result) {
        List<ConfigRecord> items = AppTopicParser.parseTopics(result);
        // An empty or unparseable response keeps the previous pendingItems and leaves the view
        // state as it was.
        if (items != null && items.size() > 0) {
            activity.pendingItems.clear();
            activity.pendingItems.addAll(items);
            activity.adapter.setMiddleItems(activity.pendingItems);
            activity.adapter.notifyDataSetChanged();
            activity.showContent();
        }

        // Runs whether or not topics arrived, with a page size of 20 from the current offset.
        activity.requestCategoryPage(activity.category, activity.offset, 20);
    }
}
