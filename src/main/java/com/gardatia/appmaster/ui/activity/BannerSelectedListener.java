/*
 * Moves the focus dot under the banner when the gallery selection changes and records the new
 * banner index in activity.position, which the click handlers use.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gardatia.appmaster.R;

class BannerSelectedListener implements AdapterView.OnItemSelectedListener {
    final AppStoreActivity activity;

    BannerSelectedListener(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // p is the real banner index, e.g. selection 14 with 6 items gives 2.
            int  p = position % activity.items.size();
            // activity.position still holds the previously focused index, so that dot is reset to
            // normal before the new one is highlighted.
            final ImageView hv = (ImageView) activity.indicatorLayout.findViewById(activity.position);
            hv.setImageDrawable(activity.getResources().getDrawable(R.drawable.point_normal));
            final ImageView showView = (ImageView) activity.indicatorLayout.findViewById(p);
            showView.setImageDrawable(activity.getResources().getDrawable(R.drawable.point_focus));
            // position is updated only after both dots are changed; any exception, such as empty
            // items or dots not built yet, leaves the dots and position unchanged.
            activity.position = p;

        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
