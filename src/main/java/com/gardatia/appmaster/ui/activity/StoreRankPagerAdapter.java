/*
 * Fragment pager for StoreRankManagerActivity, using its support fragment manager. Pages and the
 * page count are read from the activity's fragments list on each call.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

class StoreRankPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final StoreRankManagerActivity activity;
	
	public StoreRankPagerAdapter(StoreRankManagerActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
