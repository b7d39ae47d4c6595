/*
 * Handles flings on the banner gallery and opens AppDetailActivity2 when the fling barely moved
 * horizontally, treating it as a tap on the current banner.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;

import com.gardatia.appmaster.common.model.AppTextInfo;
import com.gardatia.appmaster.ui.views.FlingListener;

class BannerGestureListener implements FlingListener {

    final AppStoreActivity activity;

    BannerGestureListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v2) {
        // Setting the flag first makes the pending BannerClickRunnable skip its own launch, so one
        // gesture never opens the detail page twice.
        activity.enabled = true;
        float distx = e1.getX();
        float distx2 = e2.getX();
        float scrollDist = Math.abs(distx2 - distx);

        // a near-zero horizontal movement counts as a tap on the banner
        if (scrollDist < 5.0f) {
            int p = activity.position % activity.items.size();
            if (p < activity.list.size()) {
                AppTextInfo item = (AppTextInfo) activity.list.get(p);
                String pkgName = item.getDescription();
                Intent intent = new Intent(activity.context, AppDetailActivity2.class);
                intent.putExtra("pkgName", pkgName);
                intent.putExtra("banner_position", p);
                activity.startActivity(intent);
            }
        }

        // Returning true consumes every fling, including those that opened a page.
        return true;
    }
}
