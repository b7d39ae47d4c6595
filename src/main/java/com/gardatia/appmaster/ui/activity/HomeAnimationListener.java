/*
 * Runs when the home animation ends: it swaps the scanning tip for the running-info and permission
 * texts, fades both texts in, and then starts the seek circle's handle blink.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class HomeAnimationListener implements Animator.AnimatorListener {
    final HomeActivity activity;
    final String runningInfo;
    final String permissionText;

    HomeAnimationListener(HomeActivity activity, String runningInfo, String permissionText) {
        this.activity = activity;
        this.runningInfo = runningInfo;
        this.permissionText = permissionText;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Nothing happens once animationEnabled is false, so the texts and the blink stay as they
        // were.
        if(this.activity.animationEnabled) {
            this.activity.mScanningTip.setVisibility(View.GONE);
            this.activity.mRunningInfoTv.setText(this.runningInfo);
            this.activity.mPermissionTv.setText(this.permissionText);
            // The views are made visible before the fade, and the animators then drive their alpha
            // from 0 to 1.
            this.activity.mRunningInfoTv.setVisibility(View.VISIBLE);
            this.activity.mPermissionTv.setVisibility(View.VISIBLE);
            ObjectAnimator runningInfoFade = ObjectAnimator.ofFloat(this.activity.mRunningInfoTv, "alpha", new float[]{0.0F, 1.0F});
            ObjectAnimator permissionFade = ObjectAnimator.ofFloat(this.activity.mPermissionTv, "alpha", new float[]{0.0F, 1.0F});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300L);
            animatorSet.play(runningInfoFade).with(permissionFade);
            animatorSet.start();
            // The 600 ms delay counts from this call, so the blink starts about 300 ms after the
            // 300 ms fade has finished.
            this.activity.mSeekCircle.postDelayed(new HomeSeekCircleRunnable(this), 600L);
        }

    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
