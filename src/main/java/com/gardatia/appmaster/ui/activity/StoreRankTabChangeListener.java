/*
 * Page listener for the three-tab rank screen. It recolours the activity's three tab labels so
 * that the selected one uses colorPrimary and the others use colorPrimaryDark.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.OnPageSelectedListener;

class StoreRankTabChangeListener implements OnPageSelectedListener {
	
	final StoreRankManagerActivity activity;
	
	StoreRankTabChangeListener(StoreRankManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int page) {
		// For example, selecting page 1 colours only secondTabText with colorPrimary. Pages
		// outside 0 to 2 leave all three colours unchanged.
		switch (page) {
			case 0:
				activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
				activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				activity.thirdTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				break;
			case 1:
				activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
				activity.thirdTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				break;
			case 2:
				activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
				activity.thirdTabText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
				break;
		}
	}
	
	/**
	 * Scroll offsets and scroll-state changes do not affect the colours; only onPageSelected
	 * recolours.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
	}
	
	@Override
	public void onPageScrollStateChanged(int stateNum) {
	}
}
