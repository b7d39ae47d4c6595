/*
 * Rebuilds the row of indicator dots under the banner, one normal-state dot per item in
 * activity.items or six when items is empty. The indicator layout is looked up from the header
 * view on first use and then cached on the activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardatia.appmaster.R;

class BannerIndicatorRunnable implements Runnable {
    final AppStoreActivity activity;

    BannerIndicatorRunnable(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void run() {
        if (activity.indicatorLayout == null) {
            activity.indicatorLayout = (LinearLayout) activity.headerView.findViewById(R.id.gallery_indicator);
        }
        int number = activity.items.size();
        if (number <= 0) {
            number = 6;
        }
        // Old dots are removed first, so running this again after a reload does not pile up dots.
        activity.indicatorLayout.removeAllViews();

        for (int i = 0; i < number; i++) {
            ImageView image = new ImageView(activity.context);
            // The id equals the banner index, so BannerSelectedListener can find dot p with
            // findViewById(p).
            image.setId(i);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setPadding(16, 16, 16, 16);
            image.setImageResource(R.drawable.point_normal);
            activity.indicatorLayout.addView(image);
        }
    }
}
