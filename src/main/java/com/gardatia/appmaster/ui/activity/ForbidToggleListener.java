/*
 * Handles a tap on the forbid switch of one row in PermissionListAdapter by flipping the item's
 * dataState through PermissionProvider.setSecondaryFlag. On success it updates the item and posts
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

class ForbidToggleListener implements View.OnClickListener
{

	final PermissionListAdapter adapter;
	final AppPermissionItem item;
	final TextView statusText;
	
	ForbidToggleListener(PermissionListAdapter listAdapter, AppPermissionItem permissionItem, TextView textView){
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
		if (item.getDataState() == 1)
			i = 0;
		else
			i = 1;
		// The item takes the new state, and message 1, the record and the label refresh follow,
		// only when setSecondaryFlag returns true.
		if (PermissionProvider.setSecondaryFlag(item.getPermissionId(), i == 1)) {
			item.setDataState(i);
			adapter.handler.sendEmptyMessage(1);
			// Example: allowState 0 and dataState 1 give flags 32 + 0 + 4 = 36, whose bits 36 &
			// 0x30 = 32 select the fake label.
			Dispatcher.sendRecord(item.getUid(), item.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged, 
					InfoFlag.NetLevel.getValue(), item.getStateFlags());
			PermissionListAdapter.applyPermissionLabel(adapter, statusText, item.getStateFlags());
		}
	}
}
