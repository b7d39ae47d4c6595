/*
 * A Runnable that calls the manager's showWarningToast, so startTask can pass it to
 * DaemonHandler.runOrPost when there is not enough free space.
 */
package com.gardatia.appmaster.common.download;

final class ShowWarningToastTask implements Runnable {

    private final DownloadManager manager;

    private ShowWarningToastTask(DownloadManager manager) {
        this.manager = manager;
    }

    public static Runnable create(DownloadManager manager) {
        return new ShowWarningToastTask(manager);
    }

    @Override
    public void run() {
        this.manager.showWarningToast();
    }
}
