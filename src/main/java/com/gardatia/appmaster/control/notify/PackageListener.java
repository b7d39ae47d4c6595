/*
 * Callback that receives the package name on every PurgeRecordManager.removePackage call.
 */
package com.gardatia.appmaster.control.notify;

public interface PackageListener {
    void onPackageRemoved(String pkgName);
}
