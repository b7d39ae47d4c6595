/*
 * A TextView whose background is a pill-shaped state selector, rebuilt from its current height on
 * every size change. It uses normal, pressed and disabled colours read from XML attributes.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class RoundRectTextView extends TextView {
    
    /**
     * Set while the background is being replaced, so a size change fired during that work does not
     * rebuild it again.
     */
    private boolean updatingBackground;
    
    private int normalColor;
    
    private int pressedColor;
    
    private int disabledColor;
    
    public RoundRectTextView(Context context) {
        super(context);
    }
    
    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    /**
     * 根据传递的高度(换成圆角值)生成背景选择器
     * @param height
     */
    private Drawable createBackground(int height) {
        StateListDrawable background = null;
        // A zero or negative height yields null, and the caller then keeps the existing
        // background.
        if (height > 0) {
            background = new StateListDrawable();
            // StateListDrawable uses the first matching entry, so pressed wins over disabled and
            // the wildcard normal entry must stay last. A view 48 px tall passes 24 to each entry.
            background.addState(new int[] {android.R.attr.state_pressed},
                    new RoundRectDrawable(pressedColor, (height / 2)));
            background.addState(new int[] {-android.R.attr.state_enabled},
                    new RoundRectDrawable(disabledColor, (height / 2)));
            background.addState(StateSet.WILD_CARD,
                    new RoundRectDrawable(normalColor, (height / 2)));
        }
        return background;
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.roundCornorBg, 0, 0);
        try {
            // Indices follow the order of the roundCornorBg styleable. Missing colours fall back
            // to green, and the disabled colour defaults to the normal colour at alpha 71 of 255.
            normalColor = typedArray.getColor(0, Color.GREEN);
            pressedColor = typedArray.getColor(1, Color.GREEN);
            disabledColor = typedArray.getColor(2, Color.argb(71,
                    Color.red(normalColor), Color.green(normalColor),
                    Color.blue(normalColor)));
        } finally {
            typedArray.recycle();
        }
    }
    
    private void setRoundCornorBg(int height) {
        updatingBackground = true;
        Drawable backgroundDrawable = createBackground(height);
        if (backgroundDrawable != null) {
            this.setBackgroundDrawable(backgroundDrawable);
        }
        updatingBackground = false;
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!updatingBackground) {
            setRoundCornorBg(h);
        }
    }
}
