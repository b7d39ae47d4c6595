/*
 * Fragment pager for StoreManagerUpdateActivity. It reads the fragments, title resources and tab
 * counts straight from the activity, so changes there show up on the next query or refresh.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

class StoreManagerUpdatePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final StoreManagerUpdateActivity activity;

    public StoreManagerUpdatePagerAdapter(StoreManagerUpdateActivity activity, android.support.v4.app.FragmentManager t) {
        super(t);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is a format string with one count. Position 0 uses firstTabCount, and every
        // other position uses secondTabCount.
        return activity.getString(activity.titleIds[position], position == 0 ? activity.firstTabCount : activity.secondTabCount);
    }

    /**
     * Redraws the tab titles with the counts the activity holds now.
     */
    void refresh() {
        // The pager adapter is notified first and then the activity's tab strip, which redraws the
        // titles.
        notifyDataSetChanged();
        activity.tabStrip.notifyDataSetChanged();
    }
}
