package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

import com.gardatia.appmaster.control.PackageEventListener;

/**
 * AppDetailActivity's listener on AppScanResultState, as InstallSetPermissionCallback is for
 * InstallSetPermissionActivity: the screen closes when its package is removed and reloads when
 * its package changes.
 */
class ScanListener implements PackageEventListener {
    final AppDetailActivity activity;

    ScanListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageAdded(String packageName) {
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (TextUtils.equals(activity.packageName, packageName)) {
            activity.finish();
        }
    }

    @Override
    public void onPackageChanged(String packageName) {
        activity.runOnUiThread(new ReloadPackageRunnable(activity, packageName));
    }
}
