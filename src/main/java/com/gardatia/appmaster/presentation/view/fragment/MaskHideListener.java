/*
 * Animator callback for collapsing AppListFragment's filter. At the end it marks the filter
 * collapsed and passes the end to an optional chained listener, then hides the mask and removes
 * its click handler.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.animation.Animator;

class MaskHideListener extends FragmentAnimatorListener {
	final AppListFragment fragment;
	final Animator.AnimatorListener listener;

	MaskHideListener(AppListFragment paramAppListFragment, Animator.AnimatorListener paramAnimatorListener) {
		super(paramAppListFragment);
		this.fragment = paramAppListFragment;
		this.listener = paramAnimatorListener;
	}

	@Override
	public void onAnimationEnd(Animator paramAnimator) {
		this.fragment.filterExpanded = false;
		if (this.listener != null) {
			this.listener.onAnimationEnd(paramAnimator);
		}
		this.fragment.mMask.setVisibility(8);
		this.fragment.mMask.setOnClickListener(null);
	}
}
