/*
 * Handles a tap on a row's selector in DisguiseAddActivity's list: the row's app is added to the
 * activity's items unless already there, then listHelper dismisses the row at the cursor position
 * read at click time.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.view.View;

import com.gardatia.appmaster.common.model.AppRecord;

class AppSelectClickListener implements View.OnClickListener {
    final DisguiseCursorAdapter adapter;
    final AppRecord app;
    final View view;
    final Cursor cursor;

    AppSelectClickListener(DisguiseCursorAdapter adapter, AppRecord app, View view, Cursor cursor) {
        this.adapter = adapter;
        this.app = app;
        this.view = view;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        if(!this.adapter.activity.items.contains(this.app)) {
            this.adapter.activity.items.add(this.app);
        }

        this.adapter.activity.listHelper.dismissItem(this.view, this.cursor.getPosition());
    }
}
