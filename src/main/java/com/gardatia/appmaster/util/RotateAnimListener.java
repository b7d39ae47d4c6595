/*
 * Listens to a ViewFlipHelper's rotation animation and moves its flip on. running is true while
 * the animation plays. An end in ROTATE state hides the target, shows the first view in params and
 * scales it through scaleViews, and an end in SCALE state resets the owner to NONE.
 */
package com.gardatia.appmaster.util;

import android.view.View;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class RotateAnimListener implements AnimatorListener {

    /**
     * The helper whose state, target, params and running fields this listener reads and writes
     * directly.
     */
    final ViewFlipHelper owner;

    RotateAnimListener( final ViewFlipHelper owner ) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart( final Animator animation ) {
        owner.running = true;
    }

    @Override
    public void onAnimationEnd( final Animator animation ) {
        if (owner.state == AnimationMode.ROTATE) {
            if (owner.target != null) {
                ((View)owner.target).setVisibility(View.GONE);
            }
            if (owner.params != null) {
                // params[0] is the view shown in place of the hidden target.
                final View ev = (View) owner.params[0];
                if (owner.state == AnimationMode.ROTATE) {
                    ev.setVisibility(View.VISIBLE);

                    owner.scaleViews(true, owner.params);
                }
            }
        }
        else if (owner.state == AnimationMode.SCALE) {
            owner.state = AnimationMode.NONE;
        }

        owner.running = false;
    }

    @Override
    public void onAnimationCancel( final Animator animation ) {
    }

    @Override
    public void onAnimationRepeat( final Animator animation ) {
    }

}
