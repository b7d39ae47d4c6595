/*
 * Pairs a Drawable with the main activity; the constructor sets the drawable once, and afterwards
 * it is only read through getDrawable.
 */
package com.gardatia.appmaster.ui.activity;

import android.graphics.drawable.Drawable;

public class MainActivityDrawableHolder {
    final MainActivity activity;

    private Drawable drawable;

    public MainActivityDrawableHolder(final MainActivity activity, final Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }
}
