/*
 * RelativeLayout that shows centred, expanding ripples. readAttributes reads colour, stroke width,
 * radius, duration, count, scale and style from XML, builds a Paint and adds rippleCount
 * RippleCircleView children. Each child gets looping ScaleX, ScaleY and Alpha animators that start
 * 800 ms apart. All animators play in one AnimatorSet, which startRipple starts and stopRipple
 * ends. The paint and stroke width are package-visible, so the circle views, which are created
 * with this layout, can read them.
 */
package com.gardatia.appmaster.ui.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
    Paint paint;
    /**
     * Stays null unless readAttributes ran on API 11 or higher; startRipple and stopRipple both
     * check for null.
     */
    private AnimatorSet animatorSet;
    private int rippleColor;
    private ArrayList rippleViews = new ArrayList();
    private float radius;
    private RelativeLayout.LayoutParams layoutParams;
    float strokeWidth;
    private int duration;
    private int rippleDelay;
    private int rippleCount;
    private float scaleFactor;
    private int rippleStyle;
    private ArrayList animators;

    /**
     * This constructor skips readAttributes, so no paint, children or animator set are made and
     * startRipple does nothing.
     */
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // In edit mode (layout preview) the method returns before reading any attributes, leaving
        // the view empty.
        if (isInEditMode()) return;

        if (null == attrs) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RippleBackground);
        // Indexes 0 to 6 are positions in the R.styleable.RippleBackground array, so they depend
        // on the order of attributes in that array.
        rippleColor = a.getColor(0,
                getResources().getColor(R.color.blue));
        strokeWidth = a.getDimension(1, getResources()
                .getDimension(R.dimen.rippleStrokeWidth));
        radius = a.getDimension(2,
                getResources().getDimension(R.dimen.rippleRadius));
        duration = a.getInt(3, 5000);
        rippleCount = a.getInt(4, 4);
        scaleFactor = a.getFloat(5, 6.0f);
        rippleStyle = a.getInt(6, 0);
        a.recycle();

        rippleDelay = 800;
        // Duration is doubled after it is read, so the 5000 default becomes a 10000 ms cycle per
        // ripple.
        duration *= 2;


        paint = new Paint();
        paint.setAntiAlias(true);
        // Style 0 draws filled circles, and its stroke width is set to 0 so the child size depends
        // only on the radius; any other style draws outlines.
        if (rippleStyle == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);

        // Each child is a square with side 2*(radius+strokeWidth) in pixels, truncated to int; for
        // example radius 64 and stroke 2 give 132.
        layoutParams = new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)),
                (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Below API 11 no children or animators are created and animatorSet stays null.
        if (Build.VERSION.SDK_INT >= 11) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            animators = new ArrayList();
            for (int i = 0; i < rippleCount; i++) {
                final RippleCircleView rippleView = new RippleCircleView(this,getContext());
                addView(rippleView, layoutParams);
                this.rippleViews.add(rippleView);
                // Each circle scales from 0.8 to scaleFactor (default 6) in both axes while its
                // alpha fades from 0.8 to 0, so it grows as it disappears.
                final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 0.8f, scaleFactor);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
                // Delays are staggered by index: with the defaults (4 ripples, 800 ms apart) they
                // are 0, 800, 1600 and 2400 ms.
                scaleXAnimator.setStartDelay(i * rippleDelay);
                scaleXAnimator.setDuration(duration);
                animators.add(scaleXAnimator);
                final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 0.8f, scaleFactor);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleYAnimator.setStartDelay(i * rippleDelay);
                scaleYAnimator.setDuration(duration);
                animators.add(scaleYAnimator);
                final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 0.8f, 0.0f);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
                alphaAnimator.setStartDelay(i * rippleDelay);
                alphaAnimator.setDuration(duration);
                animators.add(alphaAnimator);
            }
            // All 3*rippleCount animators start together, each waits for its own start delay and
            // then repeats forever; the set's interpolator applies to each of them.
            animatorSet.playTogether(animators);
        }

    }

    /**
     * Starts the ripples; does nothing when no animator set was built.
     */
    public void startRipple() {
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void stopRipple() {
        if (animatorSet != null) {
            // end() leaves each animator at its end value, so the circles stop at scaleFactor size
            // with alpha 0 and cannot be seen.
            animatorSet.end();
        }
    }
}
