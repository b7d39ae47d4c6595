/*
 * An LRU map whose size limit counts bitmap bytes rather than entries, so ImageCache's byte budget
 * tracks the memory held by its BitmapDrawables.
 */
package com.gardatia.appmaster.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

class ImageMemoryCache extends LruCache {
    final ImageCache imageCache;

    ImageMemoryCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    // Entries are measured by the byte size of their bitmap; other drawables count as zero.
    protected int drawableSize(String cacheParams, Drawable drawable) {
        int size = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable drawable1 = (BitmapDrawable) drawable;
            if (drawable1.getBitmap() != null) {
                Bitmap bitmap = drawable1.getBitmap();
                // A 48x48 ARGB_8888 bitmap has 192 row bytes times 48 rows, which is 9,216 bytes.
                size = bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
        return size;
    }

    @Override
    protected int sizeOf(Object cacheParams, Object drawable) {
        return drawableSize((String) cacheParams, (Drawable) drawable);
    }
}
