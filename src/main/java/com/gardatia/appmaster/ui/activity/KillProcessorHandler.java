/*
 * Drives KillProcessorActivity's bar animation. Message 0 takes expandIcon's width as the bar's
 * maximum, grows the bar once, and stops and hides rightIcon. Message 1 grows the bar again; other
 * codes are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class KillProcessorHandler extends Handler {
   final KillProcessorActivity activity;
   
   KillProcessorHandler(KillProcessorActivity killprocessoractivity) {
      super();
      activity = killprocessoractivity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         // The width is read here rather than earlier because getWidth returns 0 until the view
         // has been laid out.
         activity.maxBarWidth = activity.expandIcon.getWidth();
         activity.growBar();
         activity.rightIcon.clearAnimation();
         activity.rightIcon.setVisibility(View.INVISIBLE);
         return;

      case 1:
         activity.growBar();
         return;
      }
   }
}
