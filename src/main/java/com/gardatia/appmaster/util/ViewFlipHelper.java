/*
 * Drives flip and scale animations on views with ObjectAnimator. rotateOut and rotateIn turn a
 * target about its X axis between 0 and 90 degrees, and scaleViews shrinks or grows every view
 * after the first. The state field records which kind was last started. Two listeners made in the
 * constructor are attached to these animators, and the running flag read by isAnimating makes
 * rotateOut and toggleView return without doing anything.
 */
package com.gardatia.appmaster.util;

import android.view.View;

import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;

public class ViewFlipHelper {
    Object[] params;
    Object target;
    AnimatorListener showListener;
    AnimatorListener hideListener;
    boolean running = false;

    AnimationMode state = AnimationMode.NONE;

    public ViewFlipHelper() {
        showListener = new RotateAnimListener(this);
        hideListener = new ScaleAnimListener(this);
    }

    /**
     * Animates both scales from 1 to 0, or from 0 to 1 when expand is true, over 200 ms; the
     * listener goes only on the X animator, which has the same duration as the Y one.
     */
    public void animateScale(View view, boolean expand) {
        float begin = 1.0F;
        float end = 0.0F;
        if (expand) {
            begin = 0F;
            end = 1.0F;
        }
        ObjectAnimator scalex1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{begin, end});
        scalex1.setDuration(200L);
        if (expand) {
            scalex1.addListener(showListener);
        } else {
            scalex1.addListener(hideListener);
        }
        ObjectAnimator scaley1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{begin, end});
        scaley1.setDuration(200L);
        scalex1.start();
        scaley1.start();
    }

    public void rotateIn(Object target, int duration) {
        state = AnimationMode.ROTATE;
        // Starts edge-on at 90 degrees and turns flat to 0, holding 0 for the last part of the
        // duration.
        ObjectAnimator front = ObjectAnimator.ofFloat(target, "rotationX", new float[]{90.0F, 0.0F, 0.0F});
        front.setDuration(duration);
        front.addListener(hideListener);
        front.start();
    }

    /**
     * Does nothing while running is set or when the first of views is already visible; params is
     * stored before that visibility check, so it is updated even when the method returns early.
     */
    public void rotateOut(Object target, int duration, Object... views) {
        if (isAnimating()) {
            return;
        }

        if (views != null) {
            View view = (View) views[0];
            params = views;
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        this.target = target;

        state = AnimationMode.ROTATE;
        ObjectAnimator back = ObjectAnimator.ofFloat(target, "rotationX", new float[]{0.0F, 90F, 90F});
        back.setDuration(duration);
        back.addListener(showListener);
        back.start();
    }

    public void flipOut(Object target, Object... views) {
        rotateOut(target, 200, views);
    }

    public void scaleViews(boolean expand, Object... views) {
        if (views == null || views.length == 0) {
            return;
        }
        state = AnimationMode.SCALE;
        // Starts at index 1, so views[0] is never scaled; with a single view, state still becomes
        // SCALE but nothing animates.
        for (int i = 1; i < views.length; i++) {
            animateScale((View) views[i], expand);
        }
    }

    public boolean isAnimating() {
        return running;
    }

    public void stopAnimating() {
        running = false;
    }

    public void toggleView(Object target, Object... views) {
        if (isAnimating()) {
            return;
        }

        if (target != null) {
            this.target = target;
            // An already visible target stops the toggle; otherwise the other views are scaled
            // down.
            if (((View) target).getVisibility() == View.VISIBLE) {
                return;
            }
        }
        scaleViews(false, views);
    }

}
