/*
 * Serves pages straight from DisguiseMainActivity's fragments list through its support fragment
 * manager; the count is the list size, so getItem's position must be below it.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class DisguisePagerAdapter extends FragmentPagerAdapter {
    final DisguiseMainActivity activity;

    public DisguisePagerAdapter(DisguiseMainActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }
}
