package com.gardatia.appmaster.ui.views.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Menu icon of three bars that morphs into a back arrow. Offset 0 is the burger, 1 the arrow and
 * 2 the burger again, so a drawer that opens and closes runs it forward all the way.
 */
public class MaterialMenuDrawable extends Drawable {

    public enum AnimationState {
        BURGER_ARROW
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float offset;

    public MaterialMenuDrawable(int color, int sizePx) {
        size = sizePx;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(sizePx / 12f);
    }

    public void setTransformationOffset(AnimationState state, float value) {
        offset = Math.max(0f, Math.min(2f, value));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float half = size * 0.375f;
        float gap = size * 0.25f;
        float p = offset <= 1f ? offset : 2f - offset;
        canvas.save();
        // half a turn per unit, so the arrow drawn pointing right ends up pointing left
        canvas.rotate(180f * offset, cx, cy);
        // middle bar stays, the outer bars turn into the arrow head
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        float headX = cx + half;
        float tipLen = half * (1f - 0.3f * p);
        canvas.drawLine(lerp(cx + half, headX, p), lerp(cy - gap, cy, p),
                lerp(cx - half, headX - tipLen * 0.7f, p), lerp(cy - gap, cy - tipLen * 0.7f, p), paint);
        canvas.drawLine(lerp(cx + half, headX, p), lerp(cy + gap, cy, p),
                lerp(cx - half, headX - tipLen * 0.7f, p), lerp(cy + gap, cy + tipLen * 0.7f, p), paint);
        canvas.restore();
    }

    private static float lerp(float from, float to, float p) {
        return from + (to - from) * p;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
