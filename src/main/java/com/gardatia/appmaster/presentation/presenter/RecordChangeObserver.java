package com.gardatia.appmaster.presentation.presenter;

import android.database.ContentObserver;
import android.os.Handler;

class RecordChangeObserver extends ContentObserver {
    final RecordListPresenter presenter;
    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     * @param presenter RecordListPresenter
     */
    public RecordChangeObserver(RecordListPresenter presenter, Handler handler) {
        super(handler);
        this.presenter = presenter;
    }

    /**
     * Each change cancels the pending reload and schedules a new one 1000 ms later, so a burst of
     * changes gives one reload.
     */
    @Override
    public void onChange(boolean selfChange) {
        // 1 must equal MSG_RELOAD_ALL in RecordPresenterHandler, or the message is ignored.
        presenter.handler.removeMessages(1);
        presenter.handler.sendEmptyMessageDelayed(1, 1000);
    }
}
