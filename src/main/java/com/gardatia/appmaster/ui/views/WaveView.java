package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan home's gauge: filled from the bottom to the given percentage, drawn as one plain shape.
 */
public class WaveView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(128, 255, 255, 255));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        canvas.drawRect(0, height - height * progress / 100f, getWidth(), height, paint);
    }
}
