/*
 * Seek-circle listener whose finish event runs the presenter's onScanFinished, which shows the
 * summary and loads the app list; start events do nothing.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.gardatia.appmaster.view.seekcircle.OnSeekEventListener;

class SeekCircleListener implements OnSeekEventListener {
    final HomePresenterImpl presenter;

    SeekCircleListener(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished() {
        presenter.onScanFinished();
    }
}
