/*
 * Entry point for showing app icons. loadImage checks the shared ImageCache under the id joined
 * with the index. A cached drawable is set on the view at once. Otherwise an IconLoadTask shows
 * the default icon, loads the real one in the background and caches it. The singleton holds the
 * default icon, decoded once from resources.
 */
package com.gardatia.appmaster.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;

public class ImageLoader {
    private static ImageLoader instance;
    static ImageCache imageCache;
    final BitmapDrawable defaultIcon;

    private static final String tag = ImageLoader.class.getSimpleName();

    private ImageLoader(int defaultResId) {
        Context context = AppState.getAppContext();
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        defaultIcon = new BitmapDrawable(defaultBitmap);
    }

    public static ImageLoader getInstance(int defaultResId) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(R.drawable.global_default_icon);
                }
            }
        }
        return instance;
    }

    /**
     * The index is passed to IconLoadTask as its size and also forms the cache key, e.g. id
     * "com.example.app" with index 2 gives "com.example.app2". AsyncTask.execute has to be called
     * on the main thread, so this method does too.
     */
    public void loadImage(ImageView iconImage, String id, int index) {
        // imageCache is static and set on the first call. IconLoadTask writes to it in
        // onPostExecute, which runs only after this assignment.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance();
        }

        Drawable cache = imageCache.getDrawable(id + index);
        if (cache == null) {
            IconLoadTask task = new IconLoadTask(this, iconImage, id, index);
            task.execute();
        } else {
            // Same tag check as IconLoadTask.applyIcon. Only this cached path sets the FIT_CENTER
            // scale type.
            if (iconImage.getTag() == null || id.equals(iconImage.getTag().toString())) {
                iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iconImage.setImageDrawable(cache);
            }
        }

    }
}
