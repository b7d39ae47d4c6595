/*
 * Handles a tap on a row's selector in the fragment's app list: the row's app is added once to
 * pendingSelections, then the fragment's selectionHelper dismisses that row view.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.view.View;

import com.gardatia.appmaster.common.model.AppRecord;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter3 adapter;
    final AppRecord app;
    final View view;
    final Cursor cursor;

    AppItemClickListener(AppListAdapter3 adapter, AppRecord app, View view, Cursor cursor) {
        this.adapter = adapter;
        this.app = app;
        this.view = view;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        if(!this.adapter.fragment.pendingSelections.contains(this.app)) {
            this.adapter.fragment.pendingSelections.add(this.app);
        }

        // The position is read from the adapter's cursor when the click happens, not when the row
        // was bound.
        this.adapter.fragment.selectionHelper.dismissItem(this.view, this.cursor.getPosition());
    }
}
