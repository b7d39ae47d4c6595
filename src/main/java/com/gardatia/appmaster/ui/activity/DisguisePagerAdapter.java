package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

/**
 * Pages map in order onto activity.fragments.
 */
class DisguisePagerAdapter extends android.support.v4.app.aa {
    final DisguiseMainActivity activity;

    public DisguisePagerAdapter(DisguiseMainActivity activity) {
        super(activity.f());
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        // Per the List contract, an index outside fragments throws IndexOutOfBoundsException.
        return (Fragment) this.activity.fragments.get(position);
    }

    @Override
    public int b() {
        return this.activity.fragments.size();
    }
}
