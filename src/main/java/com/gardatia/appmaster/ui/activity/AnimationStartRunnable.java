/*
 * Runnable that, when run, loads a fixed animation resource and starts it on the
 * KillProcessorActivity's rightIcon view.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.animation.AnimationUtils;

class AnimationStartRunnable implements Runnable {
   final KillProcessorActivity activity;
   
   AnimationStartRunnable(KillProcessorActivity killprocessoractivity) {
      super();
      activity = killprocessoractivity;
   }

   public void run() {
      activity.rightIcon.startAnimation(AnimationUtils.loadAnimation(activity,
         0x7f04001b));
   }
}
