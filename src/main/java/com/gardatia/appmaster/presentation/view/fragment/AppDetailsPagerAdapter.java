/*
 * Serves the tabs of an AppDetailsFragment to a ViewPager by reading that fragment's tabFragments
 * and tabTitles arrays at the same position, so the two arrays must stay index-aligned and
 * tabTitles needs at least getCount() entries.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AppDetailsPagerAdapter extends FragmentPagerAdapter {
    final AppDetailsFragment detailsFragment;

    public AppDetailsPagerAdapter(AppDetailsFragment fragment, FragmentManager fm) {
        super(fm);
        detailsFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return detailsFragment.tabFragments[position];
    }

    @Override
    public int getCount() {
        return detailsFragment.tabFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return detailsFragment.getString(detailsFragment.tabTitles[position]);
    }
}
