/*
 * Pager listener that asks the detail activity to refresh its menu state each time a page is
 * selected; scroll progress and scroll state changes are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.view.ViewPager;

class AppDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final AppDetailActivity2 activity;

    AppDetailPageChangeListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateMenuState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
