/*
 * Forwards a click on a row's info area to the adapter's callback as a detail request for that
 * row's AppRecord; nothing happens while no callback is set.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.model.AppRecord;

class AppDetailClickListener2 implements View.OnClickListener {
    final AppListAdapter4 adapter;
    final AppRecord app;

    AppDetailClickListener2(AppListAdapter4 adapter, AppRecord app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onDetailRequested(app);
        }
    }
}
