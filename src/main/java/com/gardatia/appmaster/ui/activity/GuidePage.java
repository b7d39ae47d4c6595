/*
 * Holds one guide page's drawable, set at construction, together with its GuideActivity;
 * GuidePageAdapter adds each page to the adapter.
 */
package com.gardatia.appmaster.ui.activity;

import android.graphics.drawable.Drawable;

public class GuidePage {
    final GuideActivity activity;
    private Drawable icon;

    public GuidePage(GuideActivity activity, Drawable pageDrawable) {
        this.activity = activity;
        this.icon = pageDrawable;
    }

    public Drawable getIcon() {
        return this.icon;
    }
}
