/*
 * AppMonitor change listener that moves each change onto the presenter's handler, where
 * ScanRefreshTask refreshes the scanner.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.gardatia.appmaster.control.ChangeListener;

class ScanStateListenerImpl implements ChangeListener {
    final HomePresenterImpl presenter;

    ScanStateListenerImpl(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * 主页的数据同步
     */
    @Override
    public void onChange() {
        // The refresh is posted to the handler's queue instead of running on the caller's thread.
        presenter.handler.post(new ScanRefreshTask(this));
    }
}
