/*
 * Shows the home screen's update reminder once the animation it listens to ends; on Android that
 * end callback also follows a cancel.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeAnimationEndListener extends AnimatorListenerAdapter {

    final HomeActivity activity;


    HomeAnimationEndListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        activity.showUpdateReminder();
    }
}
