/*
 * List adapter for InstallSetPermissionActivity's permission rows, backed by the activity's list
 * of PermissionInfo2. For each row it sets the label and styles the three state icons by the row's
 * current state, using the activity's style methods. Rows stay dimmed and unclickable unless the
 * activity has a loaded app with a level and PermissionViewUtils reports the permission enabled.
 * Enabled rows get the Allow, Prompt and Forbid click listeners on their first, second and third
 * icons, and those listeners write back through the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.ArrayList;

public class PermissionListAdapter2 extends BaseAdapter {
   /**
    * The caller's list is stored as given, so changes the caller makes to it appear after
    * notifyDataSetChanged.
    */
   private final ArrayList items;
   private int selectedPosition;
   final InstallSetPermissionActivity activity;

   public PermissionListAdapter2(InstallSetPermissionActivity activity1, ArrayList arraylist) {
      selectedPosition = -1;
      activity = activity1;
      items = arraylist;
   }

   public int getCount() {
      return items.size();
   }

   public Object getItem(int i) {
      return items.get(i);
   }

   public long getItemId(int i) {
      // Ids are positions, so they change whenever the list changes.
      return (long)i;
   }

   public View getView(int i, View view, ViewGroup viewgroup) {
      // Recycled rows are reused, so every property set below is set on every bind to avoid
      // showing a previous row's state.
      if(view == null)
         view = LayoutInflater.from(activity).inflate(0x7f030050, viewgroup, false);
      PermissionInfo2 permissioninfo = (PermissionInfo2)items.get(i);
      TextView labelText = (TextView)ViewHolderUtils.findViewCached(view, 0x7f0f00a1);
      TextView statusText = (TextView)ViewHolderUtils.findViewCached(view, 0x7f0f00a2);
      ImageView iconOne = (ImageView)ViewHolderUtils.findViewCached(view, 0x7f0f009e);
      ImageView iconTwo = (ImageView)ViewHolderUtils.findViewCached(view, 0x7f0f00a0);
      ImageView iconThree = (ImageView)ViewHolderUtils.findViewCached(view, 0x7f0f009f);
      View rowContent = ViewHolderUtils.findViewCached(view, 0x7f0f009c);
      // Only the final position shows this view.
      ViewHolderUtils.findViewCached(view, 0x7f0f00a3).
            setVisibility(i == -1 + getCount() ? 0 : 8);
      // A label resource id of 0 or less gives an empty label.
      int labelRes = permissioninfo.permission.getLabelRes();
      String s;
      if(labelRes > 0)
         s = activity.getString(labelRes);
      else
         s = "";
      labelText.setText(s);
      // Prompt and Fake share the prompt style. Any other state, including null, falls back to the
      // allowed style.
      if(permissioninfo.control == PermissionState.Allow) {
         activity.applyAllowedStyle(iconOne, iconTwo, iconThree, statusText,
            permissioninfo.permission);
      }
      else if(permissioninfo.control == PermissionState.Prompt || permissioninfo.control == PermissionState.Fake) {
         activity.applyPromptStyle(iconOne, iconTwo, iconThree, statusText,
            permissioninfo.permission);
      }
      else if(permissioninfo.control == PermissionState.Forbidden) {
         activity.applyForbiddenStyle(iconOne, iconTwo, iconThree, statusText,
            permissioninfo.permission);
      }
      else {
         activity.applyAllowedStyle(iconOne, iconTwo, iconThree, statusText,
            permissioninfo.permission);
      }
      // Without a loaded app, or with an app that has no level, the status text is hidden, the row
      // is drawn at 30% opacity and every icon loses its listener.
      if(activity.appPermissions == null || !activity.appPermissions.hasLevel()) {
         statusText.setVisibility(8);
         rowContent.setAlpha(0.3F);
         iconOne.setOnClickListener(null);
         iconTwo.setOnClickListener(null);
         iconThree.setOnClickListener(null);
      }
      else {
         statusText.setVisibility(0);
         PermissionViewUtils.applyPermissionStyle(activity, permissioninfo,
            activity.permissionDescriber, statusText);
         // The status text is shown and styled first; the row's enabled check then decides whether
         // it can be clicked.
         if(PermissionViewUtils.isPermissionEnabled(permissioninfo, activity.permissionDescriber)) {
            rowContent.setAlpha(1.0F);
            // New listeners are built on every bind because each one captures this position's
            // permission and views.
            iconOne.setOnClickListener(new AllowClickListener2(this, permissioninfo, iconOne, iconTwo, iconThree, statusText));
            iconTwo.setOnClickListener(new PromptClickListener(this, permissioninfo, iconOne, iconTwo, iconThree, statusText));
            iconThree.setOnClickListener(new ForbidClickListener(this, permissioninfo, iconOne, iconTwo, iconThree, statusText));
         }
         else {
            rowContent.setAlpha(0.3F);
            iconOne.setOnClickListener(null);
            iconTwo.setOnClickListener(null);
            iconThree.setOnClickListener(null);
         }
      }
      return view;
   }
}
