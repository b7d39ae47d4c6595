/*
 * ScanLifecycle that is registered with AppScanResultState while the model has no scan result.
 * start() takes the same path as the ready case in startScanIfReady, refreshing MemoryMonitor and
 * registering scanObserver. stop() does nothing.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.ScanLifecycle;

class ScanResultListener implements ScanLifecycle {
    final HomePresenterImpl presenter;

    ScanResultListener(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void start() {
        if (presenter.isOnboardingNeeded()) {
            presenter.showScanResult();
        } else {
            MemoryMonitor.refresh();
            MemoryMonitor.registerObserver(presenter.scanObserver);
        }
    }

    @Override
    public void stop() {
    }
}
