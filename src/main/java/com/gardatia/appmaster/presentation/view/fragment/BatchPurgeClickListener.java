/*
 * Butter Knife click binding for OtherAppsFragment: DebouncingOnClickListener filters rapid repeat
 * taps and passes an accepted click to doClick, which calls the fragment's onBatchPurgeClicked.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BatchPurgeClickListener extends DebouncingOnClickListener {
	final OtherAppsFragment fragment;
	final OtherAppsFragment$$ViewBinder binder;

	BatchPurgeClickListener(OtherAppsFragment$$ViewBinder paramOtherAppsFragment$$ViewBinder,
			OtherAppsFragment paramOtherAppsFragment1) {
		this.binder = paramOtherAppsFragment$$ViewBinder;
		this.fragment = paramOtherAppsFragment1;
	}

	@Override
	public void doClick(View paramView) {
		this.fragment.onBatchPurgeClicked();
	}
}
