/*
 * Holds one held-back image load: the target view, the URL to set later, and its placeholder
 * resource. flushPending reads view and url.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.toolbox.NetworkImageView;

class PendingImageRequest {
    final DeferredImageLoader owner;
    int defaultResId;
    String url;
    NetworkImageView view;

    PendingImageRequest(DeferredImageLoader owner,
                        String url, NetworkImageView view, int defaultResId) {
        this.owner = owner;
        this.url = url;
        this.view = view;
        this.defaultResId = defaultResId;
    }
}
