/*
 * Runs on the fragment's handler and passes the count from CountQueryRunnable to the fragment's
 * listener, skipping it while no listener is set.
 */
package com.gardatia.appmaster.ui.activity;

class CountResultRunnable implements Runnable {
   final int count;
   final CountQueryRunnable task;

   CountResultRunnable(CountQueryRunnable countqueryrunnable, int pos) {
      task = countqueryrunnable;
      count = pos;
   }

   public void run() {
      if(task.fragment.listener != null) {
         task.fragment.listener.onCountChanged(task.fragment, count);
      }
   }
}
