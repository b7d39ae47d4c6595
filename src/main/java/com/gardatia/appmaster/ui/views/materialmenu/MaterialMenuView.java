package com.gardatia.appmaster.ui.views.materialmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a MaterialMenuDrawable; the drawer moves it with setTransformationOffset.
 */
public class MaterialMenuView extends ImageView {

    private final MaterialMenuDrawable drawable;

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new MaterialMenuDrawable(Color.WHITE,
                (int) (24 * context.getResources().getDisplayMetrics().density));
        setImageDrawable(drawable);
    }

    public void setTransformationOffset(MaterialMenuDrawable.AnimationState state, float value) {
        drawable.setTransformationOffset(state, value);
    }
}
