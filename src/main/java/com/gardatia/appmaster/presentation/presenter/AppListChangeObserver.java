/*
 * Debounces content change notifications into one delayed reload message on the presenter's
 * handler.
 */
package com.gardatia.appmaster.presentation.presenter;

import android.database.ContentObserver;
import android.os.Handler;

class AppListChangeObserver extends ContentObserver {
    final AppListPresenter2 presenter;

    public AppListChangeObserver(AppListPresenter2 presenter, Handler handler) {
        super(handler);
        this.presenter = presenter;
    }

    @Override public void onChange(boolean selfChange) {
        // Dropping the pending message restarts the 500 ms wait, so changes at 0, 200 and 400 ms
        // give one reload near 900 ms.
        if (presenter.handler.hasMessages(100)) {
            presenter.handler.removeMessages(100);
        }
        presenter.handler.sendEmptyMessageDelayed(100, 500);
    }
}
