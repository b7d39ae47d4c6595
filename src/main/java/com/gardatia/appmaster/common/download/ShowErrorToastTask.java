/*
 * A Runnable that calls the manager's showErrorToast, so startTask can pass the toast to
 * DaemonHandler.runOrPost when the cache record cannot be prepared.
 */
package com.gardatia.appmaster.common.download;

final class ShowErrorToastTask implements Runnable {

    private final DownloadManager manager;

    private ShowErrorToastTask(DownloadManager manager) {
        this.manager = manager;
    }

    public static Runnable create(DownloadManager manager) {
        return new ShowErrorToastTask(manager);
    }

    @Override
    public void run() {
        this.manager.showErrorToast();
    }
}
