package com.gardatia.appmaster.presentation.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;

/**
 * Always has exactly two pages. Position 0 is appListFragment, and any other position is eventBus.
 */
class AppListPagerAdapter extends aa {
    final AppListActivity activity;

    public AppListPagerAdapter(AppListActivity activity, android.support.v4.app.t fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public Fragment a(int position) {
        return position == 0?activity.appListFragment:activity.eventBus;
    }

    @Override
    public CharSequence c(int position) {
        // Tab titles are formatted from pendingTab and currentTab, so they only change after
        // notifyDataSetChanged is called.
        return position == 0?activity.getString(2131230766, new Object[]{Integer.valueOf(activity.pendingTab)}):activity.getString(2131230767, new Object[]{Integer.valueOf(activity.currentTab)});
    }
}
