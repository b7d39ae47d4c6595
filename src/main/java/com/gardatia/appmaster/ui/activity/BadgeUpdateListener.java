/*
 * Count callbacks for MainActivity. When a count is available it reads it from scanSubscription,
 * passes it to the drawer and posts a BadgeShowRunnable for the banner. When there is none it
 * hides the drawer badge and removes the banner from layout.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.badge.CountListener;

class BadgeUpdateListener implements CountListener {
   final MainActivity activity;

   BadgeUpdateListener(MainActivity mainactivity) {
      super();
      activity = mainactivity;
   }

   public void onCountAvailable() {
      try {
         if(activity.drawerController != null) {
            int count = activity.scanSubscription.getCount();
            activity.drawerController.showUpdateCount(count);
            activity.bannerLayout.post(new BadgeShowRunnable(this,  count));
         }
      } catch (Exception e) {
         ;
      }
   }

   public void onNoCount() {
      if(activity.drawerController != null) {
         activity.drawerController.hideUpdateBadge();
         activity.bannerLayout.setVisibility(View.GONE);
      }
   }
}
