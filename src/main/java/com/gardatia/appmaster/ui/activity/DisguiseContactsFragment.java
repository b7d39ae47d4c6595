/*
 * App-list fragment that lists apps whose fine-location permission is set to Fake, with the
 * current fake location acting as its device. refreshDevice reads that location from
 * FakeLocationStore and caches it, and hasDevice, verifyDevices and getEmptyMessage all depend on
 * the cache. verifyDevices reports zero at once when no location is cached, and otherwise counts
 * the matching rows off the UI thread through CountQueryRunnable. The add and chooser actions
 * check PermissionHelper2's error code first and show a toast instead of opening a screen when it
 * is not a success.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.ToastUtils;
import com.gardatia.appmaster.util.TaskExecutor;

public class DisguiseContactsFragment extends BaseAppListFragment {
   /**
    * Cached fake location provider; it is assigned together with targetKey, and only in
    * refreshDevice.
    */
   private UuLocation appItem;
   /**
    * Name of the cached location; it stays null until refreshDevice accepts a first name.
    */
   private String targetKey;

   public DisguiseContactsFragment() {
      super();
   }

   protected int getLayoutId() {
      return 0x7f0300b5;
   }

   protected Loader createLoader() {
      Uri uri = ConfigAppContract.CONTENT_URI2;
      // The same conditions appear in CountQueryRunnable, so the two must change together.
      String selection = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1=" +
         PermissionType.ACCESS_FINE_LOCATION.getCode() + " AND int2=" +
         PermissionState.Fake.getValue();
      // Labels are sorted by the localized collation rather than by raw character order.
      String sort = "label COLLATE LOCALIZED ASC";
      return new CursorLoader(getActivity(), uri, ConfigAppContract.PROJECTION_APP, selection, null, sort);
   }

   protected boolean hasDevice() {
      // A device counts as present only when both a non-empty name and a provider are cached.
      return !TextUtils.isEmpty(targetKey) && appItem != null;
   }

   protected boolean refreshDevice() {
      boolean result = false;
      UuLocation provider = FakeLocationStore.getProvider(getActivity());
      String s = FakeLocationStore.getLocationName(getActivity());
      // The name "unknown" and a name equal to the cached one are both rejected, so the method
      // returns true only when a new known location was cached. For example, with "A" cached and
      // "A" read back, it returns false and the cache is left unchanged.
      if(!TextUtils.equals(s, "unknown") && !s.equals(targetKey)) {
         appItem = provider;
         targetKey = s;
         result = true;
      }
      return result;
   }

   protected void verifyDevices() {
      // With no device, zero is reported at once on the calling thread and no query runs.
      if(!hasDevice())
         listener.onCountChanged(this, 0);
      else {
         CountQueryRunnable task = new CountQueryRunnable(this);
         TaskExecutor.getInstance().execute(task);
      }
   }

   protected String getDeviceName() {
      return targetKey;
   }

   protected void openAddDisguise() {
      int errorCode = PermissionHelper2.getErrorCode(getActivity());
      if(!PermissionHelper2.isSuccess(errorCode))
         ToastUtils.show(getActivity(),
            PermissionHelper2.getStatusMessage(getActivity(), errorCode));
      else {
         Intent intent = new Intent(getActivity(), DisguiseAddActivity.class);
         // Passes 1 as the disguise_type extra to the add screen.
         intent.putExtra("disguise_type", 1);
         startActivity(intent);
      }
   }

   protected void openDeviceTypeChooser() {
      int errorCode = PermissionHelper2.getErrorCode(getActivity());
      if(!PermissionHelper2.isSuccess(errorCode))
         ToastUtils.show(getActivity(),
            PermissionHelper2.getStatusMessage(getActivity(), errorCode));
      else {
         Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
         // Started with request code 0, so its result comes back to this fragment.
         startActivityForResult(intent, 0);
      }
   }

   protected String getEmptyMessage() {
      String message;
      // The empty-list text differs depending on whether a fake location is cached.
      if(hasDevice())
         message = getString(0x7f08022a);
      else
         message = getString(0x7f080222);
      return message;
   }

   protected void showAppDetails(AppRecord appRecord) {
      // Selecting an app asks PermissionHelper2 to set its location permission to Allow instead of
      // opening a details screen.
      PermissionHelper2.applyLocationPermission(getActivity(), appRecord, PermissionState.
         Allow);
   }

   public void onResume() {
      super.onResume();
   }
}
