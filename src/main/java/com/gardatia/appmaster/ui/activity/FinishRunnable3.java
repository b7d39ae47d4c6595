/*
 * Runnable that finishes the KillProcessorActivity when run, so closing can be posted to a queue.
 */
package com.gardatia.appmaster.ui.activity;

class FinishRunnable3 implements Runnable {
   final KillProcessorActivity activity;
   
   FinishRunnable3(KillProcessorActivity killprocessoractivity) {
      super();
      activity = killprocessoractivity;
   }

   public void run() {
      activity.finish();
   }
}
