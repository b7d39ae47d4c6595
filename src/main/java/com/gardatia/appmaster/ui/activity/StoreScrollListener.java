/*
 * Drives the store header while the list scrolls: fades in the title bar background and switches
 * between banner animations depending on how far the header has scrolled. When scrolling stops, it
 * stops the tracker and posts a ScrollResetRunnable to restore banner views left rotated or
 * shrunk. The scroll state is also passed to the adapter as its view mode.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

import com.gardatia.appmaster.R;

class StoreScrollListener implements AbsListView.OnScrollListener {
    final AppStoreActivity activity;

    StoreScrollListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The raw scroll state is handed over as the adapter's view mode.
        activity.adapter.setViewMode(scrollState);

        if (scrollState == SCROLL_STATE_IDLE) {//滑动完成恢复动画
            try {
                activity.tracker.stopAnimating();
                // The reset runs 150 ms after the tracker is stopped.
                activity.listView.postDelayed(new ScrollResetRunnable(this), 150);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollDistance = activity.getScrollDistance();
        try {
            // Nothing changes at zero scroll distance or while the image loader is deferring.
            if (scrollDistance != 0 && !activity.adapter.getImageLoader().isDeferring()) {
                // A header height of 0 means it is not known yet, so the header is left alone.
                if (activity.headerHeight == 0) {
                    return;
                }
                int headerTop = activity.getResources().getDimensionPixelOffset(R.dimen.header_top_height);
                // top turns true once headerTop plus the distance passes the header height,
                // meaning the header is scrolled past the title bar.
                boolean top = (headerTop + scrollDistance - activity.headerHeight) > 0;
                // The banner layout and the five category icons are handed to the tracker together
                // with the banner frame.
                Object[] objectrs = new Object[]{activity.bannerLayout, activity.recommendIcon, activity.appIcon, activity.gameIcon, activity.rankIcon, activity.searchIcon};
                if (top) {
                    activity.titleBar.getBackground().setAlpha(255);
                    activity.securityButton.setBackgroundResource(R.drawable.title_button_drawable);
                    activity.backFrame.setBackgroundResource(R.drawable.title_button_drawable);
                    // Past the header the bar is fully opaque and the buttons get their drawable
                    // background.
                    activity.alpha = 255;
                    activity.tracker.flipOut(activity.bannerFrame, objectrs);
                } else {
                    activity.securityButton.setBackgroundDrawable(null);
                    activity.backFrame.setBackgroundDrawable(null);
                    // Example: headerHeight 400, headerTop 100, distance 150 gives 150*155/300+100
                    // = 177; alpha runs from 100 at distance 0 up to 255 at distance 300.
                    activity.alpha = scrollDistance * 155 / (activity.headerHeight - headerTop) + 100;
                    activity.titleBar.getBackground().setAlpha(activity.alpha);
                    activity.tracker.toggleView(activity.bannerFrame, objectrs);
                }
            }
        } catch (Exception e) {
        }
    }
}
