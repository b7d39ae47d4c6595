/*
 * Runnable that shows the no-connection toast through AppDownloadManager.showNetworkTip.
 * isNetworkAvailable passes one to DaemonHandler.runOrPost each time its network check fails.
 */
package com.gardatia.appmaster.appstorebase;

final class ToastTask implements Runnable {

    private final AppDownloadManager owner;

    private ToastTask(AppDownloadManager owner) {
        this.owner = owner;
    }

    public static Runnable create(AppDownloadManager downloadManager) {
        return new ToastTask(downloadManager);
    }

    @Override
    public void run() {
        owner.showNetworkTip();
    }
}
