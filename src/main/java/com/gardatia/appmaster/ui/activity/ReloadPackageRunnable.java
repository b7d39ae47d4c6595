package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

/**
 * Run on the UI thread by AppDetailActivity's onCreate and purge callbacks; only the package the
 * screen shows is reloaded, through the screen's handler (message 3), so onCreate finishes first.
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
            activity.handler.sendEmptyMessage(3);
        }
    }
}
