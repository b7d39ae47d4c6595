/*
 * State pager adapter with one ReadPermissionFragment page per entry of
 * PrivacyPermissionsActivity.permissions. Each page is built from the permission and the
 * settingKeys entry at its position and titled from titleResIds at that position.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

class PrivacyPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final PrivacyPermissionsActivity activity;
    public PrivacyPagerAdapter(PrivacyPermissionsActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = ReadPermissionFragment.newInstance(PrivacyPermissionsActivity.permissions[position],
                PrivacyPermissionsActivity.settingKeys[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        return PrivacyPermissionsActivity.permissions.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleResIds needs an entry for every position that getCount reports.
        return activity.getString(PrivacyPermissionsActivity.titleResIds[position]);
    }

}
