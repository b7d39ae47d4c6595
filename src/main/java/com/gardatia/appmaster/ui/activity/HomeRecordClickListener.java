/*
 * Forwards a record click to HomeActivity.onRecordClick. The ButterKnife debouncing base drops any
 * further clicks that arrive before its pending reset runs.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeRecordClickListener extends DebouncingOnClickListener {

    final HomeActivity$$ViewBinder binder;
    final HomeActivity activity;

    HomeRecordClickListener(HomeActivity$$ViewBinder binder, HomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.onRecordClick();
    }
}
