/*
 * Package event listener that closes the activity when the package it shows is removed; added and
 * changed events are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

import com.gardatia.appmaster.control.PackageEventListener;

class InstallSetPermissionCallback implements PackageEventListener {
    final InstallSetPermissionActivity activity;

    InstallSetPermissionCallback(InstallSetPermissionActivity activity) {
        this.activity = activity;
    }

    public void onPackageAdded(String packageName) {
    }

    public void onPackageRemoved(String packageName) {
        // TextUtils.equals accepts nulls: a null on one side does not match, while two nulls count
        // as equal.
        if(TextUtils.equals(InstallSetPermissionActivity.pkgName, packageName)) {
            this.activity.finish();
        }

    }

    public void onPackageChanged(String packageName) {
    }
}
