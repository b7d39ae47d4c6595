/*
 * Makes the animation layout opaque and centres endIcon and rightIcon over expandIcon. Each icon
 * gets wrap-content RelativeLayout params whose margins are half the size difference.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.RelativeLayout;

class LayoutCenterRunnable implements Runnable {
   final KillProcessorActivity activity;

   LayoutCenterRunnable(KillProcessorActivity killprocessoractivity) {
      super();
      activity = killprocessoractivity;
   }

   public void run() {
      activity.animLayout.setAlpha(1.0F);
      // measure(0, 0) uses unspecified specs, so the icon reports its natural size before the
      // margins are computed.
      activity.endIcon.measure(0, 0);
      RelativeLayout.LayoutParams params = new RelativeLayout.
         LayoutParams(-2, -2);
      // For example, an expandIcon 100 px high and an endIcon 40 px high give a top margin of 30.
      // Odd differences round toward zero.
      params.topMargin = (activity.expandIcon.getMeasuredHeight() - activity.endIcon.getMeasuredHeight()) / 2;
      params.leftMargin = (activity.expandIcon.getMeasuredWidth() - activity.endIcon.getMeasuredWidth()) / 2;
      activity.endIcon.setLayoutParams(params);
      activity.rightIcon.measure(0, 0);
      RelativeLayout.LayoutParams params2 = new RelativeLayout.
         LayoutParams(-2, -2);
      params2.topMargin = (activity.expandIcon.getMeasuredHeight() - activity.rightIcon.getMeasuredHeight()) / 2;
      params2.leftMargin = (activity.expandIcon.getMeasuredWidth() - activity.rightIcon.getMeasuredWidth()) / 2;
      activity.rightIcon.setLayoutParams(params2);
   }
}
