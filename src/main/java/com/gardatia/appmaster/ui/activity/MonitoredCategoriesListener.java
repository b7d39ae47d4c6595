/*
 * Selection listener bound to one MonitoredCategoriesFragment; each selected CategoryItem goes
 * unchanged to the fragment's forwardItem. Only create builds it, because the constructor is
 * private.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presentation.model.CategoryItem;

final class MonitoredCategoriesListener implements CategorySelectionListener {
    private final MonitoredCategoriesFragment fragment;

    private MonitoredCategoriesListener(MonitoredCategoriesFragment monitoredCategoriesFragment) {
        this.fragment = monitoredCategoriesFragment;
    }

    public static CategorySelectionListener create(MonitoredCategoriesFragment monitoredCategoriesFragment) {
        return new MonitoredCategoriesListener(monitoredCategoriesFragment);
    }

    @Override
    public void onCategorySelected(CategoryItem categoryItem) {
        this.fragment.forwardItem(categoryItem);
    }
}
