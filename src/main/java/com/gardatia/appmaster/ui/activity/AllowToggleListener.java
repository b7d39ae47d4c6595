/*
 * Handles a tap on the allow switch of one row in PermissionListAdapter by flipping the item's
 * allowState through PermissionProvider.setPrimaryFlag. On success it updates the item and posts
 * message 1 to the adapter's handler. It then reports the combined flags from getStateFlags as a
 * permission-change record and relabels the row.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.ProtocolType;

class AllowToggleListener implements View.OnClickListener
{

	final PermissionListAdapter adapter;
	final AppPermissionItem item;
	final TextView statusText;
	
	AllowToggleListener(PermissionListAdapter listAdapter, AppPermissionItem permissionItem, TextView textView){
        adapter = listAdapter;
        item = permissionItem;
        statusText = textView;
    }

	@Override
	public void onClick(View view)
	{
		int i;
		// Any value other than 1 counts as off, so 1 becomes 0, while 0 or an unset value becomes
		// 1.
		if (item.getAllowState() == 1)
			i = 0;
		else
			i = 1;
		// The item takes the new state, and message 1, the record and the label refresh follow,
		// only when setPrimaryFlag returns true.
		if (PermissionProvider.setPrimaryFlag(item.getPermissionId(), i == 1)) {
			item.setAllowState(i);
			adapter.handler.sendEmptyMessage(1);
			// Example: allowState 1 and dataState 0 give flags 0*32 + 1*16 + 4 = 20, sent with the
			// NetLevel info value.
			Dispatcher.sendRecord(item.getUid(), item.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged, 
					InfoFlag.NetLevel.getValue(), item.getStateFlags());
			PermissionListAdapter.applyPermissionLabel(adapter, statusText, item.getStateFlags());
		}
	}
}
