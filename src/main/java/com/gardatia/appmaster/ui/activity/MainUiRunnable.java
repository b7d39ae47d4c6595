/*
 * Runs on the UI thread for MainActivityListener and refreshes the activity's scanSubscription,
 * skipping the refresh while it is null.
 */
package com.gardatia.appmaster.ui.activity;

class MainUiRunnable implements Runnable {
   final MainActivityListener listener;

   MainUiRunnable(MainActivityListener listener) {
      super();
      this.listener = listener;
   }

   public void run() {
      if(listener.activity.scanSubscription != null)
         listener.activity.scanSubscription.refresh();
   }
}
