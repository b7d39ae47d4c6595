/*
 * A memory cache for Volley's ImageLoader that keys bitmaps by URL. Entries are weighed by their
 * byte count, so the maxSize given to the constructor is a byte budget and least-recently-used
 * images are evicted once it is exceeded.
 */
package com.gardatia.appmaster.common.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.util.BitmapUtils;

public class ImageLruCache extends LruCache implements ImageLoader.ImageCache {
    final RequestManager owner;

    public ImageLruCache(RequestManager owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap) get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    /**
     * LruCache adds up these values against maxSize. Returning bytes instead of 1 per entry keeps
     * the cache bounded by memory, not by image count.
     */
    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        return BitmapUtils.getBitmapByteCount(value);
    }
}
