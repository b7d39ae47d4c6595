/*
 * Opens the app detail screen for the package in the tapped row of PermissionListAdapter.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class AppDetailClickListener implements View.OnClickListener
{

	final PermissionListAdapter adapter ;
	final int position;
	
	AppDetailClickListener(PermissionListAdapter listAdapter, int itemPosition)
    {
        adapter = listAdapter;
        position = itemPosition;
    }

	@Override
	public void onClick(View view)
	{
		// position is the adapter row, and row 0 is the title, so the item index is position - 1;
		// row 3 opens item 2.
		AppDetailActivity2.start(adapter.context, ((AppPermissionItem) adapter.items.get(position - 1)).getPackageName());
	}
	
}
