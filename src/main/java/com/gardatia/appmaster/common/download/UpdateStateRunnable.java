/*
 * Posted to the progress layout by refreshFileState when the saved file is missing or fails the
 * ZNativeCall.a2 check, so showState draws the captured state's progress and sizes on the layout's
 * thread.
 */
package com.gardatia.appmaster.common.download;

final class UpdateStateRunnable implements Runnable {
    private final DownloadProgressPresenter presenter;
    private final AppDownloadStateFetcher.AppDownloadState state;

    private UpdateStateRunnable(DownloadProgressPresenter presenter, AppDownloadStateFetcher.AppDownloadState state) {
        this.presenter = presenter;
        this.state = state;
    }

    public static Runnable create(DownloadProgressPresenter presenter, AppDownloadStateFetcher.AppDownloadState state) {
        return new UpdateStateRunnable(presenter, state);
    }

    @Override
    public void run() {
        this.presenter.showState(this.state);
    }
}
