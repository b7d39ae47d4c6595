/*
 * On a failed banner request, and only if no banners are shown yet, fills six default drawables
 * and rebuilds the gallery so placeholders appear; when items is already filled, a failure leaves
 * the current banners as they are.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardatia.appmaster.R;

class BannerErrorCallback implements Response.ErrorListener {
    final AppStoreActivity activity;

    BannerErrorCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.items.size() <= 0) {
            for (int i = 0; i < 6; i++) {
                activity.items.add(R.drawable.banner_default);
            }
            activity.initGallery();
            activity.updateGallery();
        }
    }
}
