/*
 * Scan lifecycle hook for KillProcessorActivity. start schedules a scan only when MemoryMonitor
 * reports checked; stop does nothing.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.ScanLifecycle;

class ScanStateListener2 implements ScanLifecycle {
   final KillProcessorActivity activity;

   ScanStateListener2(KillProcessorActivity s) {
      super();
      activity = s;
   }

   public void start() {
      if(MemoryMonitor.isChecked())
         activity.scheduleScan();
   }

   public void stop() {
      
   }
}
