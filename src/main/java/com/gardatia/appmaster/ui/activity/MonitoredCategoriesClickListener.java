/*
 * Click listener bound to one adapter and one CategoryItem; a click hands that item and the
 * clicked view to the adapter's notifyItemClicked. Instances come only from create, because the
 * constructor is private.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.presentation.model.CategoryItem;

final class MonitoredCategoriesClickListener implements View.OnClickListener {
    private final MonitoredCategoriesAdapter adapter;
    private final CategoryItem category;

    private MonitoredCategoriesClickListener(MonitoredCategoriesAdapter heroicsAdapter, CategoryItem categoryItem) {
        this.adapter = heroicsAdapter;
        this.category = categoryItem;
    }

    public static View.OnClickListener create(MonitoredCategoriesAdapter heroicsAdapter, CategoryItem categoryItem) {
        return new MonitoredCategoriesClickListener(heroicsAdapter, categoryItem);
    }

    @Override
    public void onClick(View view) {
        this.adapter.notifyItemClicked(this.category, view);
    }
}
