/*
 * Carries a saved file and its state from DownloadProgressPresenter.onFinish into TaskExecutor, so
 * refreshFileState does its file check off the UI thread. refreshFileState then posts either
 * UpdateStateRunnable or ShowMessageRunnable back to the layout.
 */
package com.gardatia.appmaster.common.download;

import java.io.File;

final class FileCheckRunnable implements Runnable {
    private final DownloadProgressPresenter presenter;
    private final File file;
    private final AppDownloadStateFetcher.AppDownloadState state;

    private FileCheckRunnable(DownloadProgressPresenter presenter, File file, AppDownloadStateFetcher.AppDownloadState state) {
        this.presenter = presenter;
        this.file = file;
        this.state = state;
    }

    public static Runnable create(DownloadProgressPresenter presenter, File file, AppDownloadStateFetcher.AppDownloadState state) {
        return new FileCheckRunnable(presenter, file, state);
    }

    @Override
    public void run() {
        this.presenter.refreshFileState(this.file, this.state);
    }
}
