/*
 * Loads an installed app's icon off the main thread and shows it in an ImageView. onPreExecute
 * first shows the loader's default icon. doInBackground then looks the package up through
 * PackageManager. onPostExecute applies the result and stores it in the shared ImageCache, but
 * only while the view's tag still names this package.
 */
package com.gardatia.appmaster.common.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.gardatia.appmaster.AppState;

import java.io.File;

class IconLoadTask extends AsyncTask<Void, String, Drawable> {
    private final ImageView imageView;
    private final String packageName;
    private final int size;
    final ImageLoader loader;

    public IconLoadTask(ImageLoader loader, ImageView iconImage, String id, int size) {
        this.loader = loader;
        this.imageView = iconImage;
        this.packageName = id;
        this.size = size;
    }

    /**
     * Returns the default icon when the package is not installed or its APK path no longer exists.
     * Any throwable, including NameNotFoundException, is swallowed and also yields the default
     * icon.
     */
    protected Drawable loadIcon(Void... params) {
        Drawable drawable = loader.defaultIcon;
        try {
            Context context = AppState.getAppContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (new File(appInfo.sourceDir).exists()) {
                drawable = appInfo.loadIcon(packageManager);
            }
        } catch (Throwable e) {
        }
        return drawable;
    }

    protected void applyIcon(Drawable result) {
        super.onPostExecute(result);
        // A null tag counts as a match. The cache key is the package plus the size, e.g.
        // "com.example.app" with 48 gives "com.example.app48", which is the key ImageLoader looks
        // up. A failed lookup also caches the default icon under that key.
        if (imageView.getTag() == null || packageName.equals(imageView.getTag().toString())) {
            imageView.setImageDrawable(result);
            ImageLoader.imageCache.putDrawable(packageName + size, result);
        }
    }

    @Override
    protected Drawable doInBackground(Void[] param) {
        return loadIcon(param);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        applyIcon(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        imageView.setImageDrawable(loader.defaultIcon);
    }
}
