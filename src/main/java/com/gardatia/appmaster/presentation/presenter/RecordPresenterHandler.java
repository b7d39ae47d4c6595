/*
 * Runs record reloads on the main thread and holds the presenter weakly, so a queued message does
 * not keep it reachable.
 */
package com.gardatia.appmaster.presentation.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class RecordPresenterHandler extends Handler {

    private static final int MSG_RELOAD_ALL = 1;

    private final WeakReference<RecordListPresenter> presenterRef;

    RecordPresenterHandler(RecordListPresenter presenter) {
        super(Looper.getMainLooper());
        presenterRef = new WeakReference<>(presenter);
    }
    @Override
    public void handleMessage(Message msg) {
        // Once the presenter has been collected, messages are dropped; code 1 calls reload, and
        // other codes are ignored.
        final RecordListPresenter presenter = presenterRef.get();
        if (presenter != null) {
            switch (msg.what) {
                case MSG_RELOAD_ALL:
                    presenter.reload();
                    break;
            }
        }
    }
}
