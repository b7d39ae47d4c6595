package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

class StoreRankPagerAdapter extends android.support.v4.app.aa {
	final StoreRankManagerActivity activity;
	
	public StoreRankPagerAdapter(StoreRankManagerActivity activity) {
		// Pages come from activity.fragments, so a position must stay below its size.
		super(activity.f());
		this.activity = activity;
	}

	@Override
	public Fragment a(int position) {
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}
}
