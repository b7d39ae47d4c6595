/*
 * Forwards only page-selection events from the home pager to the view's onPageSelected; scroll
 * events are ignored. The position is the raw adapter position, which can run far past the page
 * count because ViewPagerAdapter reports an endless count.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePresenterImpl presenter;

    PageChangeListener(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int position) {
        presenter.view.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
