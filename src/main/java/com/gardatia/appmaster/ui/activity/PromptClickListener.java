/*
 * Click handler that PermissionListAdapter2 attaches to an enabled row's second icon. For fine
 * location it first checks PermissionHelper2.checkDeviceError: a negative result stops the change,
 * and the unknown kind of error also opens ChooseLocationActivity for this app. Otherwise the
 * location permission is set to Fake, while every other permission gets a cache-clear notice for
 * the app's package and is set to Prompt. In both cases the change is forwarded through
 * PermissionHelper.requestPermission and the row is restyled as prompt.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.CallerVerifier;
import com.gardatia.appmaster.util.PermissionHelper;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.ArrayList;

class PromptClickListener implements View.OnClickListener {
   final PermissionListAdapter2 adapter;
   final PermissionInfo2 permission;
   final ImageView iconOne;
   final ImageView iconTwo;
   final ImageView iconThree;
   final TextView statusText;

   PromptClickListener(PermissionListAdapter2 adapter1, PermissionInfo2 permissioninfo, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      TextView textview) {
      super();
      this.adapter = adapter1;
      permission = permissioninfo;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
      this.iconThree = iconThree;
      statusText = textview;
   }

   public void onClick(View view) {
      if(permission.permission == PermissionType.ACCESS_FINE_LOCATION) {
         int i = PermissionHelper2.checkDeviceError(adapter.activity);
         if(i < 0) {
            if(PermissionHelper2.isUnknownError(i)) {
               ArrayList arraylist = new ArrayList();
               // The app's dbId is cast to int to fit the list of ids passed to the chooser, which
               // holds only this app.
               arraylist.add(Integer.valueOf((int) adapter.activity.appPermissions.dbId));
               ChooseLocationActivity.start(adapter.
                     activity, arraylist, 1);
            }
            // Every negative result returns here, so no state changes, even after the chooser has
            // been opened.
            return;
         }
      }
      if(permission.permission != PermissionType.ACCESS_FINE_LOCATION) {
         // Only permissions other than location trigger the cache-clear notice.
         CallerVerifier.notifyClearCache(adapter.activity, adapter.activity.
            appPermissions.getPackageName());
         adapter.activity.changePermission(permission.permission, PermissionState.
            Prompt);
      }
      else {
         adapter.activity.changePermission(permission.permission, PermissionState.
            Fake);
      }
      PermissionHelper.requestPermission(adapter.activity, InstallSetPermissionActivity.pkgName,
         adapter.activity.appPermissions.getVersionCode(), permission.permission,
         "500108100");
      // Location also gets the prompt style although its stored state is Fake, matching how the
      // adapter styles Fake rows.
      adapter.activity.applyPromptStyle(iconOne, iconTwo, iconThree, statusText,
         permission.permission);
   }
}
