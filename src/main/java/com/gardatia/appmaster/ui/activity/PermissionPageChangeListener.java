/*
 * Page change listener that lets PermissionSpeedupActivity react when a page is selected. Its
 * scroll and scroll-state callbacks do nothing.
 */
package com.gardatia.appmaster.ui.activity;

class PermissionPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PermissionSpeedupActivity activity;

    PermissionPageChangeListener(PermissionSpeedupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // supportInvalidateOptionsMenu runs for every value; value 1 also triggers showQuitDialogIfNeeded.
        activity.supportInvalidateOptionsMenu();
        switch (arg0) {
            case 1:
                // This runs after the menu has been invalidated, so any quit dialog appears over a
                // menu that is already refreshed.
                activity.showQuitDialogIfNeeded();
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
