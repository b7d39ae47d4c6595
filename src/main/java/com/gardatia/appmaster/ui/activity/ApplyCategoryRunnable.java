/*
 * Runs on the UI thread to replace the category activity's items with a list loaded elsewhere,
 * then refreshes the adapter if one has been created.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.List;

class ApplyCategoryRunnable implements Runnable {

    final LoadCategoryRunnable owner;
    final List items;

    ApplyCategoryRunnable(LoadCategoryRunnable loadRunnable, List configs) {
        this.owner = loadRunnable;
        items = configs;
    }

    @Override
    public void run() {
        // Clearing first makes this a replacement rather than an append.
        owner.activity.items.clear();
        owner.activity.items.addAll(items);
        if (owner.activity.adapter != null) {
        	owner.activity.adapter.notifyDataSetChanged();
        }
    }
}
