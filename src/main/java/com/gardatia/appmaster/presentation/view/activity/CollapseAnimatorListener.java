package com.gardatia.appmaster.presentation.view.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Runs when OtherAppsActivity's filter panel finishes collapsing: it marks the panel closed,
 * passes the event to the caller's listener if one was given, then hides the mask.
 */
class CollapseAnimatorListener extends BaseAnimatorListener {
    final OtherAppsActivity activity;
    final Animator.AnimatorListener listener;

    CollapseAnimatorListener(OtherAppsActivity activity, Animator.AnimatorListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // expanded is cleared before the chained listener runs, so that listener and any later
        // header click see the collapsed state.
        activity.expanded = false;
        if (this.listener != null) {
            this.listener.onAnimationEnd(animation);
        }

        activity.mMask.setVisibility(View.GONE);
        // Dropping the click listener keeps a hidden mask from starting another collapse.
        activity.mMask.setOnClickListener(null);
    }
}
