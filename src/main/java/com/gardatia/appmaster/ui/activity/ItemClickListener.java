/*
 * On click, adds a row's app record to the owning activity's allItems list and asks the activity's
 * scroll helper to dismiss that row's view.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import java.util.ArrayList;

import com.gardatia.appmaster.common.model.AppRecord;

class ItemClickListener implements View.OnClickListener {
    final AddOneTapProcIgnoreAdapter owner;
    final AppRecord item;
    final View itemView;
    /**
     * The position is captured when the listener is built and is passed with the view to
     * dismissItem.
     */
    final int position;

    ItemClickListener(AddOneTapProcIgnoreAdapter adapter, AppRecord app, View view, int i) {
        this.owner = adapter;
        this.item = app;
        this.itemView = view;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The contains check keeps allItems free of duplicates.
        if (!this.owner.activity.allItems.contains(this.item)) {
            this.owner.activity.allItems.add(this.item);
            new ArrayList<AppRecord>().add(this.item);
        }
        // Dismissal runs even when the record was already present, so a repeated click still
        // removes the row.
        this.owner.activity.scrollHelper.dismissItem(this.itemView, this.position);
    }
}
