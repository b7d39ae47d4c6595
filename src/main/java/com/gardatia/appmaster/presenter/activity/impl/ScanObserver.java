/*
 * Observer that is registered with MemoryMonitor; each update re-renders the presenter's scan
 * result and ignores the observable and its data.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import java.util.Observable;
import java.util.Observer;

class ScanObserver implements Observer {
    final HomePresenterImpl presenter;

    ScanObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void update(Observable observable, Object data) {
        presenter.showScanResult();
    }
}
