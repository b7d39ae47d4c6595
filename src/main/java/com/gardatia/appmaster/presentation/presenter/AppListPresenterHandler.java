/*
 * Runs reloads for the app list presenter on its handler thread: message 100 calls loadData, and
 * other codes are ignored.
 */
package com.gardatia.appmaster.presentation.presenter;

import android.os.Handler;
import android.os.Message;

class AppListPresenterHandler extends Handler {

    /**
     * Must match the code the content observer posts.
     */
    private static final int MSG_RELOAD_ALL = 100;
    final AppListPresenter2 presenter;

    AppListPresenterHandler(AppListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RELOAD_ALL:
                presenter.loadData();
                break;
        }
    }
}
