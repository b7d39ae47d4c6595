/*
 * Routes OtherAppsAdapter events into OtherAppsFragment by reading the fragment's presenter,
 * adapter, batch checkbox, callbacks and fields directly. Summary-row taps go to the presenter, a
 * click on a non-null app opens its details, and selection changes update the batch checkbox and
 * may start a backup activity.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.content.Intent;

import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

class OtherAppsCallback implements AdapterCallback {

    final OtherAppsFragment fragment;

    OtherAppsCallback(OtherAppsFragment otherAppsFragment) {
        fragment = otherAppsFragment;
    }

    @Override
    public void onPurgeRequested() {
        fragment.presenter.onLoadMore();
    }

    @Override
    public void onItemClicked(AppPermissionUsage app) {
        if (app != null) {
            fragment.presenter.showAppDetail(app);
        }
    }

    @Override
    public void onItemSelectionChanged(AppPermissionUsage appPermissionUsage, boolean selected, boolean isPackageInstalled) {

        // After every selection change, the batch checkbox mirrors isSelectionPurgeable.
        if (!fragment.adapter.isSelectionPurgeable()) {
            fragment.mCbBatchPurge.setChecked(false);
        } else {
            fragment.mCbBatchPurge.setChecked(true);
        }
        // The outer callbacks are not notified when fragmentType is 1.
        if (fragment.callbacks != null && fragment.fragmentType != 1) {
            fragment.callbacks.onItemStateChanged(appPermissionUsage, selected);
        }
        // When the DeviceUtils check passed, an activity is started for result with request code 1
        // and the package is kept in searchKeyword.
        if (isPackageInstalled) {
            Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
            intent.putExtra("pkgName", appPermissionUsage.getPackageName());
            fragment.startActivityForResult(intent, 1);
            fragment.searchKeyword = appPermissionUsage.getPackageName();
        }
    }

    @Override
    public void onClearSelection() {
        fragment.presenter.onRetryHidden();
    }

    @Override
    public void onPurgeNeedsRefresh() {
        // The toast is shown only while the fragment is attached, since getString needs a host.
        if (fragment.isAdded()) {
            fragment.showToast(fragment.getString(2131231501));
        }
    }
}
