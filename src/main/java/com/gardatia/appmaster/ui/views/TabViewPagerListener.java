package com.gardatia.appmaster.ui.views;

import android.support.v4.view.ViewPager;

/**
 * Moves the two-page indicator with the pager and forwards the events to the tab's listener.
 */
class TabViewPagerListener implements ViewPager.OnPageChangeListener {
    final ViewPagerTab tab;

    TabViewPagerListener(ViewPagerTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tab.scrollTo(-(int) ((position + positionOffset) * tab.pageWidth / 2), 0);
        if (tab.pageListener != null) {
            tab.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tab.pageListener != null) {
            tab.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tab.pageListener != null) {
            tab.pageListener.onPageScrollStateChanged(state);
        }
    }
}
