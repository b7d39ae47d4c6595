package com.gardatia.appmaster.util;

import android.view.View;

import com.gardatia.appmaster.util.anim.AnimatorListener;
import com.gardatia.appmaster.util.anim.Transition;

/**
 * Ends the rotate phase. In ROTATE it hides the target, shows params[0] and starts its scale;
 * running is true only while an animation plays.
 */
class RotateAnimListener implements AnimatorListener {

    final ViewFlipHelper owner;

    RotateAnimListener( final ViewFlipHelper owner ) {
        this.owner = owner;
    }

    @Override
    public void onStart( final Transition animation ) {
        owner.running = true;
    }

    @Override
    public void onEnd( final Transition animation ) {
        if (owner.state == AnimationMode.ROTATE) {
            if (owner.target != null) {
                ((View)owner.target).setVisibility(View.GONE);
            }
            if (owner.params != null) {
                final View ev = (View) owner.params[0];
                if (owner.state == AnimationMode.ROTATE) {
                    ev.setVisibility(View.VISIBLE);

                    owner.scaleViews(true, owner.params);
                }
            }
        }
        else if (owner.state == AnimationMode.SCALE) {
            // A rotate ending in SCALE state closes the flip sequence.
            owner.state = AnimationMode.NONE;
        }

        owner.running = false;
    }

    @Override
    public void onCancel( final Transition animation ) {
    }

}
