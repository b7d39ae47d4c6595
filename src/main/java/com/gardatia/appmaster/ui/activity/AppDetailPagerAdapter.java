package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.t;

/**
 * Pages come straight from the activity's currentFragments, so titleResIds must be indexed in step
 * and be at least as long.
 */
class AppDetailPagerAdapter extends aa {
    final AppDetailActivity2 activity;

    public AppDetailPagerAdapter(AppDetailActivity2 activity, t fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int idx) {
        return activity.currentFragments[idx];
    }

    @Override
    public int b() {
        return activity.currentFragments.length;
    }

    @Override
    public CharSequence c(int idx) {
        return activity.getString(activity.titleResIds[idx]);
    }
}
