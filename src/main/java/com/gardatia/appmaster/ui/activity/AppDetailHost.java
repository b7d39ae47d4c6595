package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.PackageEventListener;

/**
 * Package event callbacks for AppDetailActivity2. A change of the package on screen reloads its
 * detail; additions and removals are ignored.
 */
class AppDetailHost implements PackageEventListener {
    final AppDetailActivity2 activity;

    AppDetailHost(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageAdded(String packageName) {
    }

    @Override
    public void onPackageRemoved(String packageName) {
    }

    @Override
    public void onPackageChanged(String packageName) {
        activity.onPackageChanged(packageName);
    }
}
