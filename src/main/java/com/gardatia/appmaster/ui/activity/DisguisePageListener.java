/*
 * Recolours DisguiseMainActivity's two tab labels when the pager selects a page, so the selected
 * tab's label takes one colour and the other label the other. Only positions 0 and 1 change
 * anything; scroll callbacks are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.OnTabSwitchListener;

class DisguisePageListener implements OnTabSwitchListener {
    final DisguiseMainActivity activity;

    DisguisePageListener(DisguiseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the first tab and 1 the second; the two colour resources swap between the
        // labels.
        switch (position) {
            case 0: {
                this.activity.secondTabText.setTextColor(this.activity.getResources().getColor(2131624130));
                this.activity.firstTabText.setTextColor(this.activity.getResources().getColor(2131624127));
                break;
            }
            case 1: {
                this.activity.secondTabText.setTextColor(this.activity.getResources().getColor(2131624127));
                this.activity.firstTabText.setTextColor(this.activity.getResources().getColor(2131624130));
                break;
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
