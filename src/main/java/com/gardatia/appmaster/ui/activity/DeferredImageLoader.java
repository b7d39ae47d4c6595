/*
 * Wraps a Volley ImageLoader so that image requests can be held back. In state 1, loadImage stores
 * a PendingImageRequest keyed by the view; in state 0, it sets the URL at once. startDeferring
 * enters state 1, and flushPending switches to state 0, issues every stored request and clears the
 * map. Keying by view means a recycled view keeps only its latest URL, and the weak keys let
 * discarded views drop out.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.toolbox.NetworkImageView;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

class DeferredImageLoader {
    final AppListAdapter owner;
    private Map pendingRequests;
    private int state;
    /**
     * An empty array used only as the monitor that guards pendingRequests.
     */
    private final byte[] lock;
    private com.android.volley.toolbox.ImageLoader imageLoader;

    DeferredImageLoader(AppListAdapter owner, com.android.volley.toolbox.ImageLoader loader) {
        this.owner = owner;
        this.lock = new byte[0];
        this.pendingRequests = new WeakHashMap();
        this.imageLoader = loader;
    }

    public void startDeferring() {
        this.state = 1;
    }

    public void loadImage(NetworkImageView imageView, String url,
                          int defaultRes) {
        // Placeholder and error images are set even while deferring, so the view shows the default
        // until its URL is applied.
        imageView.setDefaultImageResId(defaultRes);
        imageView.setErrorImageResId(defaultRes);
        if (this.state == 0) {
            imageView.setImageUrl(url, this.imageLoader);
        } else {
            synchronized (this.lock) {
                if (this.pendingRequests.get(imageView) != null)
                    this.pendingRequests.remove(imageView);
                this.pendingRequests.put(imageView, new PendingImageRequest(
                        this, url, imageView, defaultRes));
            }
        }
    }

    public boolean isDeferring() {
        return this.state == 1;
    }

    public void flushPending() {
        if (this.state != 0) {
            this.state = 0;
            synchronized (this.lock) {
                Collection<PendingImageRequest> arrayCollection = pendingRequests
                        .values();
                if (arrayCollection != null) {
                    for (PendingImageRequest pir : arrayCollection) {
                        pir.view.setImageUrl(pir.url, imageLoader);
                    }
                }
                pendingRequests.clear();
            }
        }
    }
}
