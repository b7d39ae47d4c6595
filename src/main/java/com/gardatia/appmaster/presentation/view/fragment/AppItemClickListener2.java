/*
 * Click handler bound to one list row: a tap passes that row's AppItem to onItemSelected on the
 * fragment's sortHeaderController.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import com.gardatia.appmaster.presentation.model.AppItem;

class AppItemClickListener2 implements View.OnClickListener {
	final AppListAdapter adapter;
	final AppItem item;

	AppItemClickListener2(AppListAdapter paramAppListAdapter, AppItem paramAppItem) {
		this.adapter = paramAppListAdapter;
		this.item = paramAppItem;
	}

	@Override
	public void onClick(View paramView) {
		this.adapter.fragment.sortHeaderController.onItemSelected(this.item);
	}
}
