/*
 * Keeps one process-wide cache of drawables in memory. It is limited to one eighth of the app's
 * memory class, counted in bitmap bytes, and the least recently used entries are evicted first.
 * The instance is created lazily on first getInstance.
 */
package com.gardatia.appmaster.common.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;

public class ImageCache {
    private static ImageCache instance;
    private static final String tag = ImageCache.class.getSimpleName();

    private LruCache memoryCache;

    private ImageCache() {
        ActivityManager activityManager = (ActivityManager) AppState.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so 64 gives 64*1024*1024/8 = 8,388,608 bytes as the
        // limit that ImageMemoryCache.sizeOf counts against.
        int cacheSize = activityManager.getMemoryClass() * 1024 * 1024 / 8;
        memoryCache = new ImageMemoryCache(this, cacheSize);
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public Drawable getDrawable(String key) {
        return (Drawable) memoryCache.get(key);
    }

    /**
     * Empty keys and null drawables are ignored. An existing entry is never replaced, so the first
     * drawable stored under a key stays until it is evicted or clear is called.
     */
    public void putDrawable(String key, Drawable drawable) {
        if (!TextUtils.isEmpty(key) && drawable != null) {
            if (getDrawable(key) == null) {
                memoryCache.put(key, drawable);
            }
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }
}
