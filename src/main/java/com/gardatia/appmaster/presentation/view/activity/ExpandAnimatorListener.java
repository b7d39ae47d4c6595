package com.gardatia.appmaster.presentation.view.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Drives the mask around an expand of OtherAppsActivity's filter panel: when the animation starts
 * the mask is shown and a tap on it collapses the panel, and when it ends the panel is marked
 * expanded and the caller's listener, if any, is told.
 */
class ExpandAnimatorListener extends BaseAnimatorListener {
    final OtherAppsActivity activity;
    final Animator.AnimatorListener listener;

    ExpandAnimatorListener(OtherAppsActivity activity, Animator.AnimatorListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Collapses without a chained listener, so a mask tap leaves the filter unchanged.
     */
    final void onMaskClick(View v) {
        activity.collapseFilterPanel(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.expanded = true;
        if (this.listener != null) {
            this.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The mask appears at the start rather than the end, so a tap during the animation already
        // starts a collapse.
        activity.mMask.setVisibility(View.VISIBLE);
        activity.mMask.setOnClickListener(MaskClickListener.create(this));
    }
}
