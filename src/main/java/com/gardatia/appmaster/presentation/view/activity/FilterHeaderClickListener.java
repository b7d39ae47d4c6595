/*
 * ButterKnife click handler for the filter header text; DebouncingOnClickListener drops rapid
 * repeat clicks and calls doClick, which toggles the panel through onFilterHeaderClicked.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterHeaderClickListener extends DebouncingOnClickListener {
    final OtherAppsActivity$$ViewBinder binder;
    final OtherAppsActivity activity;

    FilterHeaderClickListener(OtherAppsActivity$$ViewBinder binder, OtherAppsActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFilterHeaderClicked();
    }
}
