/*
 * When the category request fails, swaps the grid for the empty view, whose retry button reloads
 * through ReloadClickListener.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CatErrorListener implements Response.ErrorListener {
    final AppStoreCatFragment fragment;

    CatErrorListener(AppStoreCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showEmpty();
    }
}
