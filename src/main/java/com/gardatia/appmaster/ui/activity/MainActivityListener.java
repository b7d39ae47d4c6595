/*
 * ChangeListener that posts a MainUiRunnable to MainActivity's UI thread, so the refresh runs
 * there whatever thread calls onChange.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ChangeListener;

class MainActivityListener implements ChangeListener {
   final MainActivity activity;

   MainActivityListener(MainActivity mainactivity) {
      super();
      activity = mainactivity;
   }

   public void onChange() {
      activity.runOnUiThread(new MainUiRunnable(this));
   }
}
