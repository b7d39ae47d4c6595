/*
 * Observer that starts GuideActivity's scan on every update notification, ignoring the observable
 * and its data.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.Observable;
import java.util.Observer;

class GuideUpdateObserver implements Observer {
    final GuideActivity activity;

    GuideUpdateObserver(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        this.activity.startScan();
    }
}
