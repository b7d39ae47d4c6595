/*
 * On a successful response, replaces the fragment's catList with the parsed categories and
 * rebuilds the grid data. If nothing was parsed, it shows the empty view instead.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;

class CatSuccessListener implements Response.Listener<String> {
    final AppStoreCatFragment fragment;

    CatSuccessListener(AppStoreCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResponse(String response) {
        fragment.catList = AppStoreParser.parseCategories(response);
        fragment.buildCatItems();
    }
}
