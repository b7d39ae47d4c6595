/*
 * Callbacks that push selection changes, item removal, and empty or progress states to the screen
 * listing other apps.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

public interface OtherAppsView {

    public void onSelectionCountChanged(int selected);

    void onItemStateChanged(AppPermissionUsage appPermissionUsage, boolean z);

    void onItemRemoved(AppPermissionUsage app);

    void showEmptyView();

    void hideEmptyView();

    void showProgress();

}
