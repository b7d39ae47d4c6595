/*
 * Animator listener that sets sort type 0 on its AppListFragment when the animation ends; the same
 * fragment is also handed to FragmentAnimatorListener.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.animation.Animator;

class AnimationEndListenerState0 extends FragmentAnimatorListener {
    final AppListFragment fragment;

    AnimationEndListenerState0(AppListFragment appListFragment) {
        super(appListFragment);
        this.fragment = appListFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.setSortType(0);
    }
}
