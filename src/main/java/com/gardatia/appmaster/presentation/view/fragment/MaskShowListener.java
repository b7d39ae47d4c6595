/*
 * Animator callback for expanding AppListFragment's filter. At the start it shows the mask, and at
 * the end it marks the filter expanded and forwards to an optional chained listener.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.animation.Animator;
import android.view.View;

class MaskShowListener extends FragmentAnimatorListener {
	final AppListFragment fragment;
	final Animator.AnimatorListener listener;

	MaskShowListener(AppListFragment paramAppListFragment, Animator.AnimatorListener paramAnimatorListener) {
		super(paramAppListFragment);
		this.fragment = paramAppListFragment;
		this.listener = paramAnimatorListener;
	}

	final void onMaskClick(View paramView) {
		this.fragment.collapseFilter(null);
	}

	@Override
	public void onAnimationEnd(Animator paramAnimator) {
		this.fragment.filterExpanded = true;
		if (this.listener != null) {
			this.listener.onAnimationEnd(paramAnimator);
		}
	}

	@Override
	public void onAnimationStart(Animator paramAnimator) {
		// The mask accepts taps from the first frame, so a tap can call collapseFilter before the
		// expansion finishes.
		this.fragment.mMask.setVisibility(0);
		this.fragment.mMask.setOnClickListener(MaskClickListener.create(this));
	}
}
