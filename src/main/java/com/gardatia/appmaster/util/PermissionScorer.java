/*
 * Adds a tiered score to an AppRecord for each permission it holds. Background service, boot
 * completed and notifications add 1000 each; SMS sending and reading, calling, call log and
 * contacts add 100 each; phone state and fine location add 10 each.
 */
package com.gardatia.appmaster.util;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionType;

public class PermissionScorer {

   /**
    * The weights passed total at most 3520 (3×1000 + 5×100 + 2×10); boot completed, read contacts
    * and fine location pass 1110. All 100s and 10s together make 520, below one 1000.
    */
   public static final void applyPermissionScores(AppRecord paramAppRecord) {
      if(paramAppRecord.hasPermission(PermissionType.BACKGROUND_SERVICE)) {
         paramAppRecord.addScore(1000);
      }

      if(paramAppRecord.hasPermission(PermissionType.RECEIVE_BOOT_COMPLETED)) {
         paramAppRecord.addScore(1000);
      }

      if(paramAppRecord.hasPermission(PermissionType.SHOW_NOTIFICATION)) {
         paramAppRecord.addScore(1000);
      }

      if(paramAppRecord.hasPermission(PermissionType.SEND_SMS)) {
         paramAppRecord.addScore(100);
      }

      if(paramAppRecord.hasPermission(PermissionType.CALL_PHONE)) {
         paramAppRecord.addScore(100);
      }

      if(paramAppRecord.hasPermission(PermissionType.READ_SMS)) {
         paramAppRecord.addScore(100);
      }

      if(paramAppRecord.hasPermission(PermissionType.READ_CALLLOG)) {
         paramAppRecord.addScore(100);
      }

      if(paramAppRecord.hasPermission(PermissionType.READ_CONTACTS)) {
         paramAppRecord.addScore(100);
      }

      if(paramAppRecord.hasPermission(PermissionType.READ_PHONE_STATE)) {
         paramAppRecord.addScore(10);
      }

      if(paramAppRecord.hasPermission(PermissionType.ACCESS_FINE_LOCATION)) {
         paramAppRecord.addScore(10);
      }

   }
}
