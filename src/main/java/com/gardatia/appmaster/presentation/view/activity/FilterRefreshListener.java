package com.gardatia.appmaster.presentation.view.activity;

import android.animation.Animator;

/**
 * Runs once the collapse that follows a new filter pick has finished.
 */
class FilterRefreshListener extends BaseAnimatorListener {
    final PermissionGridAdapter adapter;

    FilterRefreshListener(PermissionGridAdapter adapter) {
        super(adapter.activity);
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fragment only receives the filter when it exists and is added.
        if (adapter.activity.permissionFragment != null && adapter.activity.permissionFragment.isAdded()) {
            adapter.activity.permissionFragment.applyPermissionFilter(adapter.activity.filter);
        }

        // The title and the grid refresh run even when the fragment check fails.
        adapter.activity.updateFilterTitle();
        adapter.activity.permissionAdapter.notifyDataSetChanged();
    }
}
