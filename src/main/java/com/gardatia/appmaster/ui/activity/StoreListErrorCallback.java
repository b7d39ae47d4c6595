/*
 * When the topic list request fails, shows whatever topic items are still pending and goes on to
 * request the first category page with a page size of 20, so the app list still loads.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StoreListErrorCallback implements Response.ErrorListener {
    final AppStoreActivity activity;

    StoreListErrorCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.adapter.setMiddleItems(activity.pendingItems);
        activity.requestCategoryPage(activity.category, activity.offset, 20);
    }
}
