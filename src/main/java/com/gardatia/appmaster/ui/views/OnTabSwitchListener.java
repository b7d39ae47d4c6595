package com.gardatia.appmaster.ui.views;

import android.support.v4.view.ViewPager;

/**
 * Page events that ViewPagerTab forwards from its ViewPager.
 */
public interface OnTabSwitchListener extends ViewPager.OnPageChangeListener {
}
