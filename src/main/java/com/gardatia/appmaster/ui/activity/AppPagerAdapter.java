/*
 * Serves AppStoreFragment's pages list to a ViewPager through that fragment's child fragment
 * manager. The pages list must therefore be filled before this adapter is set.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class AppPagerAdapter extends FragmentPagerAdapter {
    final AppStoreFragment fragment;

    public AppPagerAdapter(AppStoreFragment frag) {
        super(frag.getChildFragmentManager());
        fragment = frag;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.pages.get(position);
    }

    @Override
    public int getCount() {
        return fragment.pages.size();
    }
}
