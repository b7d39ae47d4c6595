/*
 * Callbacks through which OtherAppsAdapter reports row clicks, selection changes and section-row
 * taps to its owner; OtherAppsCallback implements them.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

interface AdapterCallback {
    void onPurgeRequested();

    void onItemClicked(AppPermissionUsage appPermissionUsage);

    void onItemSelectionChanged(AppPermissionUsage appPermissionUsage, boolean z, boolean z2);

    void onClearSelection();

    void onPurgeNeedsRefresh();
}
