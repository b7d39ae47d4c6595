/*
 * Listener that startScanner adds to BadgeCounter: when a count is available, it reads the count
 * from the scanner and shows it. When there is no count, it calls the view's onScanFinished.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.gardatia.appmaster.badge.CountListener;

class ScanCallbackImpl implements CountListener {
    final HomePresenterImpl presenter;

    ScanCallbackImpl(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCountAvailable() {
        // An exception from reading or showing the count is caught and dropped, so a failed update
        // never propagates to the caller of onCountAvailable.
        try {
            int count = presenter.scanner.getCount();
            presenter.view.showCount(count);
        } catch (Exception exception) {
            // ignored
        }
    }

    @Override
    public void onNoCount() {
        presenter.view.onScanFinished();
    }
}
