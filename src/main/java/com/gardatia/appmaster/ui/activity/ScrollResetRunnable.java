/*
 * Restores banner views that the scroll animations left rotated or shrunk, posted by
 * StoreScrollListener 150 ms after scrolling stops.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ScrollResetRunnable implements Runnable {   // 滑动恢复runnable设置
    final StoreScrollListener outer;

    ScrollResetRunnable(StoreScrollListener xx) {
        outer = xx;
    }

    @Override
    public void run() {
        // A rotation of 90 degrees means the frame was flipped edge-on; it is turned back and the
        // banner layout hidden.
        if (outer.activity.bannerFrame.getVisibility() == View.VISIBLE && outer.activity.bannerFrame.getRotationX() == 90f) { //banner横版动画需要恢复
            outer.activity.bannerFrame.setRotationX(0f);
            outer.activity.bannerLayout.setVisibility(View.GONE);
        } else if (outer.activity.bannerLayout.getVisibility() == View.VISIBLE && outer.activity.bannerLayout.getScaleX() == 0.0f) {
            outer.activity.bannerFrame.setVisibility(View.GONE);
            outer.activity.bannerLayout.setScaleX(1f);
            outer.activity.bannerLayout.setScaleY(1f);
        }
    }
}
