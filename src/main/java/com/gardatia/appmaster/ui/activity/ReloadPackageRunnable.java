package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

/**
 * Posted on the UI thread by AppDetailActivity's purge callbacks; only a change of the package the
 * screen shows reloads it.
 */
class ReloadPackageRunnable implements Runnable {
    final AppDetailActivity activity;
    final String pkgName;

    ReloadPackageRunnable(AppDetailActivity activity, String pkgName) {
        this.activity = activity;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        if (TextUtils.equals(pkgName, activity.packageName)) {
            AppDetailActivity.loadAppInfo(activity);
        }
    }
}
