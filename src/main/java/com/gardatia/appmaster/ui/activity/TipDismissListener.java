/*
 * Click handler that RefreshTask puts on the app icon. It hides the header tip row and stores
 * batch_purge_finish_tip as false, so later loads keep the row hidden.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.prefs.DefaultPrefs;

class TipDismissListener implements android.view.View.OnClickListener {
   final RefreshTask task;

   TipDismissListener(RefreshTask refreshtask) {
      task = refreshtask;
   }

   public void onClick(View view) {
      task.activity.headerRow.setVisibility(View.GONE);
      DefaultPrefs.setBoolean("batch_purge_finish_tip", false);
   }
}
