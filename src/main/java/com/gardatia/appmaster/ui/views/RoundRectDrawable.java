package com.gardatia.appmaster.ui.views;

import android.graphics.drawable.GradientDrawable;

/**
 * A solid rectangle in one colour with rounded corners of the given radius.
 */
class RoundRectDrawable extends GradientDrawable {

    RoundRectDrawable(int color, float radius) {
        setColor(color);
        setCornerRadius(radius);
    }
}
