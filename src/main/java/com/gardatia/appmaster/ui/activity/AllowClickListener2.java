/*
 * Click handler that PermissionListAdapter2 attaches to an enabled row's first icon. A tap sets
 * the row's permission to Allow on the owning activity. It then forwards the change through
 * PermissionHelper.requestPermission, passing the activity's package name and the loaded app's
 * version code. Finally it restyles the row's three icons and status text.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionHelper;

class AllowClickListener2 implements android.view.View.OnClickListener {
   final PermissionListAdapter2 adapter;
   final PermissionInfo2 permission;
   final ImageView iconOne;
   final ImageView iconTwo;
   final ImageView iconThree;
   final TextView statusText;

   AllowClickListener2(PermissionListAdapter2 adapter1, PermissionInfo2 permissioninfo, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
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
      adapter.activity.changePermission(permission.permission, PermissionState.Allow);
      PermissionHelper.requestPermission(adapter.activity, InstallSetPermissionActivity.pkgName,
         adapter.activity.appPermissions.getVersionCode(), permission.permission,
         "500108102");
      // The views this listener captured for its row are restyled directly, without waiting for
      // the adapter to bind the row again.
      adapter.activity.applyAllowedStyle(iconOne, iconTwo, iconThree, statusText,
         permission.permission);
   }
}
