/*
 * Fragment pager adapter whose pages are ReadPermissionFragment instances. Each page is built from
 * the same position in PermissionSpeedupActivity's static permissionList and settingKeys arrays.
 * FragmentPagerAdapter keeps created fragments in the given FragmentManager, and getItem hands
 * each new one off to createFragment.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

import com.gardatia.appmaster.R;

class PermissionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final PermissionSpeedupActivity activity;
    PermissionPagerAdapter(PermissionSpeedupActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int arg0) {
        return createFragment(arg0);
    }

    @Override
    public int getCount() {
        // The page count follows permissionList, but getPageTitle only has titles for positions 0 and 1.
        return PermissionSpeedupActivity.permissionList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case 0:
                title = activity.getString(R.string.cat_install);
                break;
            case 1:
                title = activity.getString(R.string.cat_read);
                break;
            default:
                // Any position other than 0 or 1 ends here with IllegalStateException rather than
                // a null title.
                throw new IllegalStateException();
        }
        
        return title;
    }
    

    /**
     * Both static arrays are read at the same index, so settingKeys needs at least as many entries
     * as permissionList; position 1 pairs permissionList[1] with settingKeys[1].
     */
    public ReadPermissionFragment createFragment(final int position) {
        return ReadPermissionFragment.newInstance(PermissionSpeedupActivity.permissionList[position],
                PermissionSpeedupActivity.settingKeys[position]);
    }
}
