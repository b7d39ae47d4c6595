/*
 * Click listener for one app row's center view. On each click it forwards that row's
 * AppPermissionUsage to OtherAppsAdapter.notifyItemClicked, which passes it on only when a
 * callback is set. bindItem builds a new listener through the factory on every app-row bind.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

final class AppItemClickListener implements View.OnClickListener {
    private final OtherAppsAdapter adapter;
    private final AppPermissionUsage app;

    private AppItemClickListener(OtherAppsAdapter otherAppsAdapter, AppPermissionUsage appPermissionUsage) {
        this.adapter = otherAppsAdapter;
        this.app = appPermissionUsage;
    }

    public static View.OnClickListener create(OtherAppsAdapter otherAppsAdapter, AppPermissionUsage appPermissionUsage) {
        return new AppItemClickListener(otherAppsAdapter, appPermissionUsage);
    }

    @Override
    public void onClick(View view) {
        this.adapter.notifyItemClicked(this.app, view);
    }
}
