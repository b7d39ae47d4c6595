package com.gardatia.appmaster.ui.activity;

import android.view.animation.Animation;

/**
 * Chooses the panel once the exit animation ends.
 */
class GuideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final GuideActivity activity;

    GuideAnimationListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // useExitIcon is set only when loading scan data failed; the mask was then lifted toward
        // the exit icon, which sits on the exit-all panel.
        if(!this.activity.useExitIcon) {
            this.activity.showGuidePage();
        }
        else {
            this.activity.showExitAllPanel();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
