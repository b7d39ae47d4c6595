/*
 * Posted by BadgeUpdateListener onto the banner's view queue. When transitions are enabled and the
 * count is positive, it shows the banner with the count as its text. Otherwise, for example for a
 * count of 0, it hides the banner but keeps its space.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class BadgeShowRunnable implements Runnable {
   final BadgeUpdateListener listener;
   final int count;
   
   BadgeShowRunnable(BadgeUpdateListener badgeupdatelistener, int pos) {
      super();
      listener = badgeupdatelistener;
      count = pos;
   }

   public void run() {
      if(MainActivity.sEnableTransition && count > 0) {
         listener.activity.bannerLayout.setVisibility(View.VISIBLE);
         listener.activity.bannerText.setText((new StringBuilder()).append(count).toString());
      }
      else {
         listener.activity.bannerLayout.setVisibility(View.INVISIBLE);
      }
   }
}
