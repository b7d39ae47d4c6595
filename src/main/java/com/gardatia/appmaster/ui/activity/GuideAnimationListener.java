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
        // useAltLayout is set only when loading scan data failed.
        if(!this.activity.useAltLayout) {
            this.activity.showListPanel();
        }
        else {
            this.activity.showContentPanel();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
