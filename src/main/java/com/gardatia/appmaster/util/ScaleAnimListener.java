package com.gardatia.appmaster.util;

import android.view.View;

import com.gardatia.appmaster.util.anim.AnimatorListener;
import com.gardatia.appmaster.util.anim.Transition;

/**
 * Counterpart of RotateAnimListener. Each listener resets state to NONE when it ends during the
 * other's phase.
 */
class ScaleAnimListener implements AnimatorListener {

    final ViewFlipHelper owner;

    ScaleAnimListener( final ViewFlipHelper owner ) {
        this.owner = owner;
    }

    @Override
    public void onStart( final Transition animation ) {
        owner.running = true;
    }

    @Override
    public void onEnd( final Transition animation ) {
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

        // Cleared on every end, whichever branch ran.
        owner.running = false;
    }

    @Override
    public void onCancel( final Transition animation ) {
    }
}
