/*
 * Parses a successful banner response into AppTextInfo entries and replaces the activity's list
 * with them. It then rebuilds items with one default drawable per banner and reinitializes the
 * gallery only when at least one banner arrived.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppTextInfo;

import java.util.List;

class BannerLoadCallback implements Response.Listener {
    final AppStoreActivity activity;

    BannerLoadCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onResponse(Object response) {
        onBannersLoaded((String) response);
    }

    public void onBannersLoaded(String result) {
        List<AppTextInfo> banners = AppStoreParser.parseBanners(result);
        activity.list.clear();
        activity.list.addAll(banners);

        // items is cleared even when the response has no banners, and the gallery is then not
        // rebuilt.
        activity.items.clear();
        if (banners.size() > 0) {
            // One drawable per banner keeps items.size() equal to list.size(), so the adapter's
            // modulo index is also a valid list index.
            for (int i = 0; i < banners.size(); i++) {
                activity.items.add(R.drawable.banner_default);
            }
            activity.initGallery();
            activity.updateGallery();
        }
    }
}
