/*
 * Tracks whether the main drawer is open and drives the menu button's burger-arrow animation from
 * the drawer's slide offset. Events for any view other than drawerContent are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.gardatia.appmaster.ui.views.materialmenu.MaterialMenuDrawable.AnimationState;

class MainActivityDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final MainActivity activity;

    MainActivityDrawerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        if (drawerView == this.activity.drawerContent) {
            // drawerOpen changes only when the drawer is fully opened or fully closed, so it stays
            // fixed for a whole slide and decides which half of the animation runs.
            this.activity.drawerOpen = true;
        }
    }

    @Override
    public void onDrawerClosed(final View newView) {
        if (newView == this.activity.drawerContent) {
            this.activity.drawerOpen = false;
        }
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
        if (drawerView == this.activity.drawerContent) {
            final AnimationState state = AnimationState.BURGER_ARROW;
            final MainActivity activity = this.activity;
            float value = slideOffset;
            // Once opened, the menu icon runs the second half of the animation while closing.
            if (this.activity.drawerOpen) {
                // Example: while opening, an offset of 0.25 gives 0.25; once the drawer is open,
                // closing at offset 0.25 gives 1.75, so the value moves from 1 toward 2 instead of
                // back toward 0.
                value = 2.0f - slideOffset;
            }
            activity.menuButton.setTransformationOffset(state, value);
        }
    }
}
