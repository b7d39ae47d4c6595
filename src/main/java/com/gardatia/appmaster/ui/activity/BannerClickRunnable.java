/*
 * Runs 100 ms after a finger lifts from the banner gallery (posted by BannerTouchListener) and
 * opens AppDetailActivity2 for the current banner, passing its description as the package name. It
 * skips the launch when BannerGestureListener has set activity.enabled in the meantime, and clears
 * that flag in both cases so the next tap starts fresh.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;

import com.gardatia.appmaster.common.model.AppTextInfo;

class BannerClickRunnable implements Runnable { // banner click runnable
    final BannerTouchListener outer;

    BannerClickRunnable(BannerTouchListener xx) {
        outer = xx;
    }

    @Override
    public void run() {
        // only open the detail page when no fling was handled meanwhile
        if (!outer.activity.enabled) {
            // items must be non-empty here; the bounds check against list skips banners that only
            // have a default drawable and no parsed entry.
            int p = outer.activity.position % outer.activity.items.size();
            if (p < outer.activity.list.size()) {
                AppTextInfo item = (AppTextInfo) outer.activity.list.get(p);
                String pkgName = item.getDescription();
                Intent intent = new Intent(outer.activity.context, AppDetailActivity2.class);
                intent.putExtra("pkgName", pkgName);
                intent.putExtra("banner_position", p);
                outer.activity.startActivity(intent);
            }
        }
        outer.activity.enabled = false;
    }
}
