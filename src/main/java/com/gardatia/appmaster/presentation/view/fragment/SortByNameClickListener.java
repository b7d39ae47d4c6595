/*
 * Butter Knife debouncing click listener that calls AppListFragment.onSortByName.
 * DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortByNameClickListener extends DebouncingOnClickListener {
    final AppListFragment$$ViewBinder binder;
    final AppListFragment fragment;

    SortByNameClickListener(AppListFragment$$ViewBinder appListFragment$$ViewBinder, AppListFragment appListFragment) {
        super();
        this.binder = appListFragment$$ViewBinder;
        this.fragment = appListFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onSortByName();
    }
}
