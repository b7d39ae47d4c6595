/*
 * Counts the config rows that match the fragment's fake-location filter and posts the number back
 * on the fragment's handler as a CountResultRunnable. DisguiseContactsFragment.verifyDevices runs
 * it through TaskExecutor, off the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.util.CursorUtils;

class CountQueryRunnable implements Runnable {
   final DisguiseContactsFragment fragment;

   CountQueryRunnable(DisguiseContactsFragment fragment) {
      super();
      this.fragment = fragment;
   }

   public void run() {
      Cursor cursor = null;
      Uri uri = ConfigAppContract.CONTENT_URI2;
      // The selection repeats the one in DisguiseContactsFragment.createLoader, so the count
      // matches the listed rows only while both stay identical.
      String selection = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1=" +
         PermissionType.ACCESS_FINE_LOCATION.getCode() + " AND int2=" +
         PermissionState.Fake.getValue();
      
      try {
         cursor = fragment.getActivity().getContentResolver().query(uri, new String[] {
             "COUNT(*)" }, selection, null, null);
         // Nothing is posted for a null or empty cursor or a failed query, so the listener keeps
         // its previous count.
         if(cursor != null && cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            fragment.handler.post(new CountResultRunnable(this, count));
         }
      } catch (Exception e) {
         return;
      } finally {
         CursorUtils.closeQuietly(cursor);  
      }
   }
}
