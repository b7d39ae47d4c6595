package com.gardatia.appmaster.presentation.internal.di.components;

import com.gardatia.appmaster.ui.activity.MonitoredCategoriesFragment;

/**
 * Injects the monitoring categories list; built by MonitoredCategoriesActivity.
 */
public interface CategoryComponent {
    void inject(MonitoredCategoriesFragment fragment);
}
