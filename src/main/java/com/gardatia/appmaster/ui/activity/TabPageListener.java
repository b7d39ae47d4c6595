/*
 * Recolours AppStoreFragment's tab labels when the two-tab bar selects a page. The selected label
 * gets app_indicator, and the others get text_dark.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.OnTabSwitchListener;

class TabPageListener implements OnTabSwitchListener {
    final AppStoreFragment fragment;

    TabPageListener(AppStoreFragment frag) {
        fragment = frag;
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled. For position 2, the ranking page, the labels keep
        // their previous colours.
        switch (position) {
            case 0:
                fragment.tabCat.setTextColor(fragment.getResources().getColor(R.color.app_indicator));
                fragment.tabRecommend.setTextColor(fragment.getResources().getColor(R.color.text_dark));
                fragment.tabRank.setTextColor(fragment.getResources().getColor(R.color.text_dark));
                break;
            case 1:
                fragment.tabCat.setTextColor(fragment.getResources().getColor(R.color.text_dark));
                fragment.tabRecommend.setTextColor(fragment.getResources().getColor(R.color.app_indicator));
                fragment.tabRank.setTextColor(fragment.getResources().getColor(R.color.text_dark));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
