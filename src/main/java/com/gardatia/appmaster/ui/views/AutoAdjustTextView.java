/*
 * A text view that shrinks its text size so the text fits on one line within its width. The size
 * read at construction is the upper bound, and the minTextSize attribute (default 10) is the lower
 * bound. Every text change and every width change reruns the fit, and each fit starts again from
 * the construction size, so shorter text can grow back.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class AutoAdjustTextView extends TextView {

    private Paint paint;
    private float textSize;
    private float minTextSize;

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        minTextSize = ta.getDimension(R.styleable.AutoScaleTextView_minTextSize, 10);
        ta.recycle();
        textSize = getTextSize();
    }

    /**
     * Binary search between minTextSize and textSize until they are within 0.5px. It then applies
     * the lower bound, the largest size measured under the width. For example, 40 and 10 try 25
     * first. The search narrows local copies, so each call starts from the full range.
     */
    private void fitText(String text, int width) {
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }

        // Padding is removed so the fit uses the content area. The copied paint keeps the typeface
        // and style while only its size is varied.
        int targetWidth = width - getPaddingLeft() - getPaddingRight();
        this.paint.set(getPaint());
        float hi = this.textSize;
        float lo = this.minTextSize;
        while (hi - lo > 0.5f) {
            float mid = (hi + lo) / 2;
            this.paint.setTextSize(mid);
            // lo only moves to sizes measured narrower than the target; if even minTextSize is too
            // wide, lo stays at minTextSize.
            if (this.paint.measureText(text) >= targetWidth) {
                hi = mid;
            } else {
                lo = mid;
            }
        }
        // Pixel units match the pixel values returned by getTextSize and getDimension.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change refits; a change in height alone keeps the current size.
        if (w != oldw) {
            String text = this.getText().toString();
            fitText(text, w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth is 0 before layout, so fitText returns early then and onSizeChanged does the
        // first fit.
        this.fitText(text.toString(), getWidth());
    }

    /**
     * Takes effect at the next fit; it does not refit on its own.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
