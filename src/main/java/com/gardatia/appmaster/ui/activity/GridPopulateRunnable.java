/*
 * Rebuilds MainActivity's result grid from its pkgNames list. It replaces scanResult with a fresh
 * MainActivityAppState and records the total app count. Each app's loaded icon is wrapped in a
 * MainActivityDrawableHolder, up to two grid rows. The items then go to statusGrid, the status
 * texts are set and the result layout is shown.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

class GridPopulateRunnable implements Runnable {
   final MainActivity activity;

   GridPopulateRunnable(MainActivity mainactivity) {
      super();
      activity = mainactivity;
   }

   public void run() {
      if(activity.scanResult != null)
         activity.scanResult = null;
      activity.scanResult = new MainActivityAppState(activity);
      int s = activity.pkgNames.size();
      // selectedCount holds the full number of apps even when fewer icons are added below.
      activity.scanResult.selectedCount = s;
      boolean flag;
      MainActivityDrawableHolder mainactivitydrawableholder;
      int i;
      int j;
      // When there are more apps than two rows can hold, only the first two rows are shown.
      if(s > activity.columnCount * 2)
         flag = true;
      else
         flag = false;
      i = 0;
      j = 0;
      for(; i < s; i++) {
         j++;
         String s1 = (String)activity.pkgNames.get(i);
         if(flag) {
            // j counts the apps seen so far. For example, with columnCount 4 and 10 apps, flag is
            // true, so only the first 8 icons are loaded while selectedCount stays 10.
            if(j <= activity.columnCount * 2) {
               mainactivitydrawableholder = new MainActivityDrawableHolder(activity, activity.loadAppIcon(s1));
               activity.scanResult.items.add(mainactivitydrawableholder);
            }
         }
         else {
            mainactivitydrawableholder = new MainActivityDrawableHolder(
               activity, activity.loadAppIcon(s1));
            activity.scanResult.items.add(mainactivitydrawableholder);
         }
      }
      
      
      activity.statusGrid.setGridItems(activity.scanResult.items);
      activity.statusSubtitle.setVisibility(View.VISIBLE);
      activity.statusTitle.setVisibility(View.INVISIBLE);
      activity.statusTitle.setText(activity.getResources().getString(0x7f0800e1));
      activity.statusSubtitle.setText(activity.getResources().getString(0x7f0800e3));
      // Above density 1.5 and in a Chinese locale, extraText keeps its space while hidden;
      // otherwise it is removed from layout.
      if(ViewUtils.getDensity(activity) > 1.5D && DeviceUtils.isChineseLocale()) {
         activity.extraText.setVisibility(View.INVISIBLE);
      }
      else {
         activity.extraText.setVisibility(View.GONE);
      }
      activity.showResultLayout();
   }
}
