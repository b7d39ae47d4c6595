/*
 * ProgressListener for KillProcessorActivity whose callbacks do nothing. It keeps the activity
 * reference but acts on neither progress nor completion.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.util.ProgressListener;

class ScanProgressListener implements ProgressListener {
   final KillProcessorActivity activity;

   ScanProgressListener(KillProcessorActivity s) {
      super();
      activity = s;
   }

   public void onFinished() {
   }

   public void onProgress(int i, int j) {
   }
}
