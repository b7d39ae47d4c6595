/*
 * Observer that asks KillProcessorActivity to schedule a scan on any notification, but only once
 * AppScanResultState reports completion. The notification's arguments are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.AppScanResultState;

import java.util.Observable;
import java.util.Observer;

class ScanResultObserver implements Observer {
   final KillProcessorActivity activity;

   ScanResultObserver(KillProcessorActivity s) {
      super();
      activity = s;
   }

   public void update(Observable observable, Object data) {
         if(AppScanResultState.isCompleted())
       	 activity.scheduleScan();
   }
}
