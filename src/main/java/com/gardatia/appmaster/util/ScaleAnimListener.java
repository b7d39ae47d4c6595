/*
 * Mirrors RotateAnimListener for the scale animation. An end in ROTATE state resets the owner to
 * NONE. An end in SCALE state hides params[0], shows the target and starts owner.rotateIn on it
 * with 200 as argument, so the two listeners hand the flip back and forth.
 */
package com.gardatia.appmaster.util;

import android.view.View;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class ScaleAnimListener implements AnimatorListener {

    /**
     * Shared flip helper; its running, state, target and params fields are changed directly from
     * here.
     */
    final ViewFlipHelper owner;

    ScaleAnimListener( final ViewFlipHelper owner ) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart( final Animator animation ) {
        owner.running = true;
    }

    @Override
    public void onAnimationEnd( final Animator animation ) {
        if (owner.state == AnimationMode.ROTATE) {
            owner.state = AnimationMode.NONE;
        }
        // hide the second view and rotate the target back in
        else if (owner.state == AnimationMode.SCALE) {
            if (owner.params != null) {
                ((View)owner.params[0]).setVisibility(View.GONE);
            }
            if (owner.target != null) {
                ((View)owner.target).setVisibility(View.VISIBLE);
                owner.rotateIn(owner.target, 200);
            }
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
