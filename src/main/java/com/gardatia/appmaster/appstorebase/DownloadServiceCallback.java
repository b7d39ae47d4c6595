/*
 * Callback pair for starting and stopping the download service, implemented by
 * DownloadServiceController.
 */
package com.gardatia.appmaster.appstorebase;

public interface DownloadServiceCallback {
    public void startService();

    public void stopService();
}
