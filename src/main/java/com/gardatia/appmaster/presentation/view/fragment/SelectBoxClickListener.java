/*
 * Click listener set on a row's selectExpand area. It keeps the holder and app captured at bind
 * time and on click calls OtherAppsAdapter.onSelectBoxClicked, which toggles the selection through
 * toggleItemSelection. bindItem sets a new listener on each app-row bind, so a recycled holder's
 * listener is replaced with the newly bound app.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

final class SelectBoxClickListener implements View.OnClickListener {
    private final OtherAppsAdapter adapter;
    private final OtherAppsFragment$ViewHolder holder;
    private final AppPermissionUsage app;

    private SelectBoxClickListener(OtherAppsAdapter otherAppsAdapter, OtherAppsFragment$ViewHolder viewHolder, AppPermissionUsage appPermissionUsage) {
        this.adapter = otherAppsAdapter;
        this.holder = viewHolder;
        this.app = appPermissionUsage;
    }

    public static View.OnClickListener create(OtherAppsAdapter otherAppsAdapter, OtherAppsFragment$ViewHolder viewHolder, AppPermissionUsage appPermissionUsage) {
        return new SelectBoxClickListener(otherAppsAdapter, viewHolder, appPermissionUsage);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onSelectBoxClicked(this.holder, this.app, view);
    }
}
