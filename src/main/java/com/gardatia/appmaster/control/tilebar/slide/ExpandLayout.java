/*
 * Animates a LinearLayout's height open or closed by overriding its measured height while an
 * animation runs. show and hide first cancel any pending animation. They then pick start and end
 * heights, start a Scroller that serves only as a timed interpolator on Y, and post this Runnable.
 * Each run() copies the Scroller's current Y into expectHeight and requests layout, and onMeasure
 * forces that height. When the Scroller reaches its end, finishAnimation clears the override,
 * makes the view GONE after a hide, and runs the stored callback.
 */
package com.gardatia.appmaster.control.tilebar.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ExpandLayout extends LinearLayout implements Runnable {
    public Runnable callback;
    private int animDuration;
    // 0 when idle, 1 while hiding, 2 while showing
    private int animMode;
    /**
     * Height forced by onMeasure while it is 0 or more; -1 means the natural measured height is
     * used.
     */
    private int expectHeight;
    private OnExpectHeightChangeListener expectHeightListener;
    private OnSizeChangeListener sizeChangeListener;
    private Scroller scroller;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet set) {
        super(context, set);
        this.animDuration = 500;
        this.expectHeight = -1;
    }

    /**
     * Cancels a running animation before a new one starts: it clears the height override, creates
     * the Scroller on first use, and removes a pending run() so the earlier frame loop stops.
     */
    private void resetAnimation() {
        this.expectHeight = -1;
        if (this.scroller == null) {
            this.scroller = new Scroller(getContext());
        }
        this.scroller.abortAnimation();
        removeCallbacks(this);
    }

    /**
     * Resetting expectHeight to -1 lets the next layout use the natural height; the callback runs
     * before animMode returns to 0, and GONE is applied only after a hide.
     */
    private void finishAnimation() {
        this.expectHeight = -1;
        this.scroller.abortAnimation();
        if (1 == this.animMode) {
            setVisibility(8);
        }
        if (this.callback != null) {
            this.callback.run();
        }
        this.animMode = 0;
        requestLayout();
        invalidate();
    }

    public void show(Runnable callback) {
        show(callback, this.animDuration);
    }

    public void show(Runnable callback, int duration) {
        boolean z = false;
        resetAnimation();
        this.animMode = 2;
        this.callback = callback;
        forceLayout();
        // expectHeight is -1 at this point, so measuring with an unspecified spec (0) yields the
        // content's full natural height, which is the animation's target.
        measure(0, 0);
        int measuredHeight = getMeasuredHeight();
        // When the content measures to zero height, no animation starts and the callback is not
        // run here.
        if (measuredHeight > 0) {
            if (getVisibility() == 0) {
                z = true;
            }
            if (!z) {
                setVisibility(0);
            }
            // A view that is already visible grows from its current height; a hidden one starts
            // from 0.
            this.expectHeight = !z ? 0 : getHeight();
            // Duration is scaled by the share of height still to cover: with 200 px of content, 50
            // px shown and 500 ms, it runs 150/200 × 500 = 375 ms.
            this.scroller.startScroll(0, this.expectHeight, 0, measuredHeight - this.expectHeight, Math.round((((float) (measuredHeight - this.expectHeight)) / ((float) measuredHeight)) * ((float) duration)));
            post(this);
        }
    }

    public void hide(Runnable callback) {
        hide(callback, this.animDuration);
    }

    public void hide(Runnable callback, int duration) {
        boolean z = true;
        resetAnimation();
        this.animMode = 1;
        this.callback = callback;
        if (getVisibility() != 0) {
            z = false;
        }
        if (!z) {
            setVisibility(0);
        }
        this.expectHeight = !z ? 0 : getHeight();
        // Unlike show, this always collapses from the current height to 0 over the full duration.
        this.scroller.startScroll(0, getHeight(), 0, -getHeight(), duration);
        post(this);
    }

    public int getExpectHeight() {
        return this.expectHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is overridden; the width keeps the value the LinearLayout measured.
        if (this.expectHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), this.expectHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.sizeChangeListener != null) {
            this.sizeChangeListener.onSizeChanged(w, h);
        }
    }

    @Override
    public void run() {
        // computeScrollOffset returns false once the Scroller has finished, which also ends the
        // animation.
        if (this.scroller.computeScrollOffset()) {
            int currentHeight = this.scroller.getCurrY();
            if (currentHeight == this.scroller.getFinalY()) {
                finishAnimation();
                return;
            }
            // The field is written directly, so the expect-height listener is not notified on
            // animation frames.
            this.expectHeight = currentHeight;
            requestLayout();
            invalidate();
            // Re-posting schedules the next frame; removeCallbacks in resetAnimation is what stops
            // this loop.
            post(this);
            return;
        }
        finishAnimation();
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setExpectHeight(int height) {
        // The listener fires only when the value really changes.
        if (this.expectHeight != height) {
            this.expectHeight = height;
            if (this.expectHeightListener != null) {
                this.expectHeightListener.onExpectHeightChanged(height);
            }
        }
    }

    public void setExpectHeightChangeListener(OnExpectHeightChangeListener sl) {
        this.expectHeightListener = sl;
    }

    public void setSizeChangeListener(OnSizeChangeListener sl) {
        this.sizeChangeListener = sl;
    }
}
