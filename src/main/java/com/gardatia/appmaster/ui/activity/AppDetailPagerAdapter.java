package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages come straight from the activity's currentFragments, so currentTabTitles must be indexed in step
 * and be at least as long.
 */
class AppDetailPagerAdapter extends FragmentPagerAdapter {
    final AppDetailActivity2 activity;

    public AppDetailPagerAdapter(AppDetailActivity2 activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int idx) {
        return activity.currentFragments[idx];
    }

    @Override
    public int getCount() {
        return activity.currentFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int idx) {
        return activity.getString(activity.currentTabTitles[idx]);
    }
}
