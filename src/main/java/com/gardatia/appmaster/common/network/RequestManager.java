/*
 * A process-wide singleton that owns the app's Volley RequestQueue and image loading. The queue
 * has a 10 MB disk cache and an HurlStack network, and it starts as soon as it is built. Images go
 * through an ImageLoader backed by a byte-sized LRU memory cache. Callers queue and cancel
 * requests by tag through this class.
 */
package com.gardatia.appmaster.common.network;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.AppState;

public class RequestManager {
    /**
     * Built lazily on first getInstance call. AppState must already hold the application context
     * by then, because the constructor reads it straight away.
     */
    private static RequestManager instance;
    private Context context;
    /**
     * Public, so callers can reach the queue directly as well as through addRequest.
     */
    public RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private ImageLruCache memoryCache;
    private DiskBasedCache diskCache;
    private int cacheSize;

    private RequestManager() {
        context = AppState.getAppContext();
        requestQueue = createRequestQueue();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // a fifth of the app's memory class, in bytes
        cacheSize = 1024 * 1024 * activityManager.getMemoryClass() / 5;
        // For example, a memory class of 64 gives 1024*1024*64/5 = 13421772 bytes. The int product
        // stays in range while the memory class is below 2048.
        memoryCache = new ImageLruCache(this, cacheSize);
        imageLoader = new ImageLoader(requestQueue, memoryCache);
        // The cast holds because createRequestQueue gave the queue the DiskBasedCache made in
        // createCache.
        diskCache = (DiskBasedCache) requestQueue.getCache();
    }

    /**
     * Synchronized, so threads racing on the first call still get a single instance and a single
     * queue.
     */
    public static synchronized RequestManager getInstance() {
        if (null == instance) {
            instance = new RequestManager();
        }
        return instance;
    }

    private Cache createCache() {
        // Up to 10 MB of responses are stored in the app's cache directory.
        return new DiskBasedCache(context.getCacheDir(), 1024 * 1024 * 10);
    }

    private RequestQueue createRequestQueue() {
        Cache cache = createCache();

        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue requestQueue = new RequestQueue(cache, network);
        // Starting here launches the dispatcher threads, so requests added later run without any
        // further setup.
        requestQueue.start();

        return requestQueue;
    }

    public void addRequest(Request request) {
        addRequest(request, null);
    }

    /**
     * The tag is set only when non-null, so a request added without one keeps any tag it already
     * had and cancelAll(tag) can still find it.
     */
    public void addRequest(Request request, Object tag) {
        if (null != tag) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Clears only the in-memory bitmaps; the disk cache of responses is not touched.
     */
    public void clearMemoryCache() {
        if (null != memoryCache) {
            memoryCache.evictAll();
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
