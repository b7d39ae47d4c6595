/*
 * Supplies AppListActivity's two pages, both fragments held in activity fields, and builds each
 * page title from a count the activity holds.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AppListPagerAdapter extends FragmentPagerAdapter {
    final AppListActivity activity;

    public AppListPagerAdapter(AppListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two; getItem and getPageTitle treat position 0 as the first
        // page and every other position as the second.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0?activity.appListFragment:activity.eventBus;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is a format string resource filled with one integer: pendingTab for the first
        // page and currentTab for the second.
        return position == 0?activity.getString(2131230766, new Object[]{Integer.valueOf(activity.pendingTab)}):activity.getString(2131230767, new Object[]{Integer.valueOf(activity.currentTab)});
    }
}
