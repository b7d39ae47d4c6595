/*
 * Handles a click on one ranked-list row. When the row has an app, it starts AppDetailActivity2
 * from the adapter's activity with that app's package name and directory.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.common.model.AppSettings;

class AppClickListener implements View.OnClickListener {
    final RankedAppAdapter adapter;
    final AppSettings app;

    AppClickListener(RankedAppAdapter adapter, AppSettings app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        if (app != null)
            AppDetailActivity2.startWithSearchKey(adapter.activity, app.getPackageName(), app.appDir);
    }
}
