/*
 * Background load of the app shown by InstallSetPermissionActivity. onPreExecute shows the loading
 * view. doInBackground polls AppDataManager for the target package and loads its AppRecord.
 * onPostExecute stores the record on the activity and then either fills the header, permission
 * views and options menu or, when no record was found, handles the failure. It writes
 * appPermissions, permissionDescriber and detailHelper on the activity, which the adapter and
 * click listeners read later.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.asyncdb.AppDataManager;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.PermissionHelper2;

class RefreshTask extends AsyncTask {
   private Context context;
   private String target;
   final InstallSetPermissionActivity activity;

   public RefreshTask(InstallSetPermissionActivity installpermissionactivity, Context context1, String s) {
      activity = installpermissionactivity;
      context = context1;
      target = s;
   }
   
   /**
    * The loop also sleeps after a failed sixth lookup, so about 3 s pass before null is returned.
    */
   protected AppRecord loadWithRetry(Void...paramVarArgs) {
      int retry = 0;
      AppsContract dbInfo = null;
      // Poll the database up to six times, waiting 500 ms between attempts.
      while(dbInfo == null && retry < 6) {
         retry++;
         dbInfo = AppDataManager.getInstance().queryApp(target);
         if(dbInfo == null) {
            try {
               Thread.sleep(500L);
            } catch (InterruptedException e) {
               // An interrupt only cuts that wait short; polling continues.
               e.printStackTrace();
            }
         }
      }
      
      // The record is loaded by the package name from the database row, not by target.
      return dbInfo != null ? AppInfoLoader.loadPackage(context, dbInfo.getPkgName()) : null;
   }

   @Override
   protected void onPostExecute(Object loadInfo) {
      AppRecord record = (AppRecord) loadInfo;
      activity.appPermissions = record;
      // With no record, showFailureAndFinish is called only when the first stored app is absent or
      // belongs to another package. If it matches pkgName, the loading state stays.
      if(activity.appPermissions == null) {
         AppIcon find = AppInfoStore.queryFirstApp();
         if (find == null || !find.getPackageName().equals(InstallSetPermissionActivity.pkgName)) {
            activity.showFailureAndFinish();
         }
      } else {
         activity.permissionDescriber = RecordStore.queryRecord(InstallSetPermissionActivity.pkgName);
         activity.detailHelper = PermissionHelper2.loadDisguiseDevice(context);
         // The tip row is hidden first, so it stays hidden unless the branch below shows it.
         activity.headerRow.setVisibility(View.GONE);
         // The app block is filled only for apps with a level, without the system flag, and opened
         // with openType 1. The tip row follows the batch_purge_finish_tip preference, which
         // defaults to true.
         if(activity.appPermissions.hasLevel() && !activity.appPermissions.hasSystemFlag() && activity.openType == 1 )
         {
            activity.findViewById(0x7f0f00d1).setVisibility(View.GONE);
            activity.appIconView = (ImageView)activity.findViewById(0x7f0f00ce);
            activity.appIconView.setOnClickListener(new TipDismissListener(this));
            if(DefaultPrefs.getBoolean("batch_purge_finish_tip", true))
               activity.headerRow.setVisibility(View.VISIBLE);
            else
                activity.headerRow.setVisibility(View.GONE);
            ImageView view = (ImageView)activity.findViewById(0x7f0f00ca);
            TextView textview = (TextView)activity.findViewById(0x7f0f00cb);
            TextView textview1 = (TextView)activity.findViewById(0x7f0f00cc);
            textview.setText(activity.appPermissions.getTitle());
            textview1.setText(activity.appPermissions.getVersionName());
            activity.iconLoader.loadImage(view, activity.appPermissions.getPackageName(), activity.appPermissions.getCategory());
         }
         
         activity.titlePackageText.setText(activity.appPermissions.getTitle());
         activity.titleVersionText.setText(activity.appPermissions.getVersionName());
         activity.iconLoader.loadImage(activity.headerIconView, activity.appPermissions.getPackageName(), 
            activity.appPermissions.getCategory());
         
         // The permission views are refreshed before the content is shown. menuEnabled is set
         // before invalidateOptionsMenu, so the rebuilt menu sees it.
         activity.refreshPermissionViews();
         activity.showContent();
         activity.menuEnabled = true;
         activity.invalidateOptionsMenu();
      }
   }

   @Override
   protected void onPreExecute() {
      activity.showLoading();
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return loadWithRetry((Void[]) params);
   }
}
