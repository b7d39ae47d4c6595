/*
 * Holds three numbers and two texts until an animation ends, then hands them unchanged to the
 * activity's showResultPanel.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.Animator;

class HomeDelayedUpdateListener implements Animator.AnimatorListener {
    final HomeActivity activity;
    final int firstValue;
    final int secondValue;
    final int thirdValue;
    final String firstText;
    final String secondText;

    HomeDelayedUpdateListener(HomeActivity activity, int firstValue, int secondValue, int thirdValue, String firstText, String secondText) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public void onAnimationStart(Animator animator) {
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation still
     * shows the result panel; the empty cancel hook adds nothing.
     */
    public void onAnimationEnd(Animator animator) {
        this.activity.showResultPanel(this.firstValue, this.secondValue, this.thirdValue, this.firstText, this.secondText);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
