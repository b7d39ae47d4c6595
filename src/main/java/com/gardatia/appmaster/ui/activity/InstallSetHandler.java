/*
 * Message handler for InstallSetPermissionActivity that maps message codes 1 to 8 onto activity
 * actions. These show content or the loading state, start a refresh, replace or dismiss the
 * progress dialog, close the screen, and switch both boot option checkboxes off (7) or on (8). Any
 * other code is ignored. Messages that arrive after the activity has been collected, or while it
 * is finishing, are dropped.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InstallSetHandler extends Handler {
   /**
    * The activity is held through a weak reference so that queued messages do not keep a closed
    * activity in memory.
    */
   private final WeakReference activityRef;

   InstallSetHandler(InstallSetPermissionActivity installpermissionactivity) {
      activityRef = new WeakReference(installpermissionactivity);
   }

   public void handleMessage(Message msg) {
      InstallSetPermissionActivity installpermissionactivity = (InstallSetPermissionActivity) activityRef.get();
      if(installpermissionactivity != null && !installpermissionactivity.isFinishing()) {
         switch(msg.what) {
         case 1:
            installpermissionactivity.showContent();
            return;

         case 2:
            installpermissionactivity.showLoading();
            return;

         case 3:
            installpermissionactivity.startRefresh();
            return;

         case 4:
            installpermissionactivity.replaceProgressDialog();
            return;

         case 5:
            installpermissionactivity.dismissProgressAndRefresh();
            return;

         case 6:
            installpermissionactivity.closeIfOpenedFromList();
            return;

         case 7:
            // Codes 7 and 8 act on static views of the activity class, so both checkboxes are
            // checked for null before they are touched.
            if(InstallSetPermissionActivity.bootOptionTwoCheck != null && InstallSetPermissionActivity.bootOptionOneCheck != null) {
               InstallSetPermissionActivity.bootOptionTwoCheck.setChecked(false);
               InstallSetPermissionActivity.bootOptionOneCheck.setChecked(false);
               InstallSetPermissionActivity.bootOptionTwoStatusText.setText(0x7f08006a);
               InstallSetPermissionActivity.bootOptionOneStatusText.setText(0x7f08006a);
               // The flags are saved after both checkboxes and texts change, so the stored state
               // matches what is shown.
               InstallSetPermissionActivity.savePermissionFlags();
            }
            return;

         case 8:
            if(InstallSetPermissionActivity.bootOptionTwoCheck != null && InstallSetPermissionActivity.bootOptionOneCheck != null) {
               InstallSetPermissionActivity.bootOptionTwoCheck.setChecked(true);
               InstallSetPermissionActivity.bootOptionOneCheck.setChecked(true);
               InstallSetPermissionActivity.bootOptionTwoStatusText.setText(0x7f080069);
               InstallSetPermissionActivity.bootOptionOneStatusText.setText(0x7f080069);
               InstallSetPermissionActivity.savePermissionFlags();
            }
            return;
         }
      }
   }
}
