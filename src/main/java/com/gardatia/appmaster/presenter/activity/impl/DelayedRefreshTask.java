/*
 * Runnable that refreshes the presenter's scanner; startScanner posts it with a delay of 800 right
 * after assigning that scanner.
 */
package com.gardatia.appmaster.presenter.activity.impl;

class DelayedRefreshTask implements Runnable {
    final HomePresenterImpl presenter;

    DelayedRefreshTask(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.scanner.refresh();
    }
}
