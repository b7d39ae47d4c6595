/*
 * Binds the tab strip and pager fields of AppListActivity from the view hierarchy and clears them
 * on unbind.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

public class AppListActivity$$ViewBinder implements ButterKnife.ViewBinder<AppListActivity> {
  @Override public void bind(ButterKnife.Finder finder, AppListActivity target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // checks the view's type.
    target.mTabBar = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, 2131689648, "field 'mTabBar'"), 2131689648, "field 'mTabBar'");
    target.mPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, 2131689649, "field 'mPager'"), 2131689649, "field 'mPager'");
  }

  @Override public void unbind(AppListActivity target) {
    target.mTabBar = null;
    target.mPager = null;
  }
}
