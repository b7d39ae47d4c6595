/*
 * Runs DownloadStatistics.checkInstalledVersion on a worker. Any exception is caught and dropped,
 * including NameNotFoundException for a package that is not installed.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;

final class InstallCheckTask implements Runnable {

    final Context context;
    final String packageName;

    InstallCheckTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            DownloadStatistics.checkInstalledVersion(context, packageName);
        } catch (Exception e) {
        }
    }

}
