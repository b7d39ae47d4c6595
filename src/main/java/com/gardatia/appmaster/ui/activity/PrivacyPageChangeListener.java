/*
 * Page change listener that stores the selected page in PrivacyPermissionsActivity's currentIndex
 * and then invalidates the options menu. Its scroll callbacks are empty.
 */
package com.gardatia.appmaster.ui.activity;

class PrivacyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PrivacyPermissionsActivity activity;

    PrivacyPageChangeListener(PrivacyPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // An index outside 0 to permissions.length minus one is ignored, leaving currentIndex and
        // the menu as they were.
        if (arg0 >= 0 && arg0 < PrivacyPermissionsActivity.permissions.length) {
            activity.currentIndex = arg0;
            activity.invalidateOptionsMenu();
        }
    }

}
