/*
 * Builds the store manager menu from six rows, each an icon, a title string and a flag. The four
 * rows with screens are flagged true and the two download rows false.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.MenuItemInfo;
import com.gardatia.appmaster.ui.views.MenuList;

class StoreManagerMenuList extends MenuList {
	
	final StoreManagerActivity activity;

	StoreManagerMenuList(StoreManagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
		
        addItem(new MenuItemInfo(R.drawable.manage_ico_download_running, R.string.manage_title_task, true));
        addItem(new MenuItemInfo(R.drawable.manage_ico_queding, R.string.manage_title_update, true));
        addItem(new MenuItemInfo(R.drawable.manage_ico_download_finish, R.string.manage_title_apk, true));
        // The uninstall row's icon is given as a raw resource number, not an R constant.
        addItem(new MenuItemInfo(2130838022, R.string.manage_title_uninstall, true));
        addItem(new MenuItemInfo(R.drawable.manage_ico_download_running, R.string.manage_title_download, false));
        addItem(new MenuItemInfo(R.drawable.manage_ico_download_running, R.string.manage_title_download, false));

	}

}
