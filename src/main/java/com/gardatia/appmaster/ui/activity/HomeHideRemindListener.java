/*
 * Hides the update reminder tip once the animation it listens to ends. It uses GONE, so the tip
 * also stops taking layout space.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HomeHideRemindListener extends AnimatorListenerAdapter {

    final HomeActivity activity;

    HomeHideRemindListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.mRemindUpdateTip.setVisibility(View.GONE);
    }
}
