/*
 * Recolours AppStoreFragment's three tab labels when the three-tab bar selects a page. The label
 * at the selected position gets the app_store_indicator colour, and the other two get dark.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.OnPageSelectedListener;

class Tab3PageListener implements OnPageSelectedListener {
    final AppStoreFragment fragment;

    Tab3PageListener(AppStoreFragment frag) {
        fragment = frag;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the page order set in AppStoreFragment: 0 categories, 1 recommendations,
        // 2 ranking. Any other position changes nothing.
        switch (position) {
            case 0:
                fragment.tabCat.setTextColor(fragment.getResources().getColor(R.color.app_store_indicator));
                fragment.tabRecommend.setTextColor(fragment.getResources().getColor(R.color.dark));
                fragment.tabRank.setTextColor(fragment.getResources().getColor(R.color.dark));
                break;
            case 1:
                fragment.tabCat.setTextColor(fragment.getResources().getColor(R.color.dark));
                fragment.tabRecommend.setTextColor(fragment.getResources().getColor(R.color.app_store_indicator));
                fragment.tabRank.setTextColor(fragment.getResources().getColor(R.color.dark));
                break;
            case 2:
                fragment.tabCat.setTextColor(fragment.getResources().getColor(R.color.dark));
                fragment.tabRecommend.setTextColor(fragment.getResources().getColor(R.color.dark));
                fragment.tabRank.setTextColor(fragment.getResources().getColor(R.color.app_store_indicator));
                break;
        }
    }

    /**
     * Scroll progress and scroll state changes need no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
