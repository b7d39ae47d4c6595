/*
 * Opens a store manager sub-screen by comparing the tapped row's id with the title string resource
 * ids used in StoreManagerMenuList. Each match starts one activity and leaves the manager screen
 * open.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardatia.appmaster.R;

class StoreManagerMenuItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final StoreManagerActivity activity;

	StoreManagerMenuItemClickListener(StoreManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Only the task, update, APK and uninstall titles open a screen; any other id, such as
		// manage_title_download, does nothing.
		if ( id == R.string.manage_title_task ) {
			Intent intent = new Intent(activity,
                    StoreManagerTaskActivity.class);
            activity.startActivity(intent);
			
		} else if ( id == R.string.manage_title_update ) {
			Intent intent = new Intent(activity,
                    StoreManagerUpdateActivity.class);
            activity.startActivity(intent);
			
		} else if ( id == R.string.manage_title_apk ) {
			Intent intent = new Intent(activity,
                    StoreManagerApkActivity.class);
            activity.startActivity(intent);
			
		} else if ( id == R.string.manage_title_uninstall ) {
			Intent intent = new Intent(activity,
                    StoreManagerUninstallActivity.class);
            activity.startActivity(intent);
		}

	}

}
