package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ripple circle of a RippleBackground, drawn with the parent's paint and stroke width.
 */
class RippleCircleView extends View {
    final RippleBackground parent;

    RippleCircleView(RippleBackground parent, Context context) {
        super(context);
        this.parent = parent;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - parent.strokeWidth, parent.paint);
    }
}
