/*
 * Callback contract for list events: a changed filter mode, a picked AppItem, and a changed item
 * count.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppItem;

public abstract interface AppListListener {
	public abstract void onFilterChanged(int paramInt);

	public abstract void onItemSelected(AppItem paramAppItem);

	public abstract void onCountChanged(int paramInt);
}
