package com.gardatia.appmaster.ui.views;

import android.support.v4.view.ViewPager;

/**
 * Page events that ViewPager3Tab forwards from its ViewPager.
 */
public interface OnPageSelectedListener extends ViewPager.OnPageChangeListener {
}
