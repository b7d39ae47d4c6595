/*
 * Posted to the progress layout by refreshFileState when the file check does not lead to showing
 * the state, so showErrorMessage runs on the layout's thread.
 */
package com.gardatia.appmaster.common.download;

final class ShowMessageRunnable implements Runnable {
    private final DownloadProgressPresenter presenter;

    private ShowMessageRunnable(DownloadProgressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(DownloadProgressPresenter presenter) {
        return new ShowMessageRunnable(presenter);
    }

    @Override
    public void run() {
        this.presenter.showErrorMessage();
    }
}
