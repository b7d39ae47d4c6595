/*
 * Click listener that passes header clicks to StoreManagerUpdateActivity.onHeaderClick.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

final class StoreManagerUpdateClickListener implements View.OnClickListener {
	private final StoreManagerUpdateActivity activity;
	private StoreManagerUpdateClickListener(StoreManagerUpdateActivity activity) {
		this.activity = activity;
	}
	/**
	 * The constructor is private, so this factory is the only way to get an instance.
	 */
	public static View.OnClickListener create(StoreManagerUpdateActivity activity) {
		return new StoreManagerUpdateClickListener(activity);
	}
	@Override
	public void onClick(View view) {
		activity.onHeaderClick(view);
	}
}
