/*
 * Debounces changes on the apps URI into a single reload message, posted to the loader's handler
 * 500 ms after the latest change.
 */
package com.gardatia.appmaster.loader;

import android.database.ContentObserver;
import android.os.Handler;

class ChangeObserver extends ContentObserver {
    static final int MSG_RELOAD = 100;

    final AppListLoader loader;

    public ChangeObserver(AppListLoader loader, Handler handler) {
        super(handler);
        this.loader = loader;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Each change cancels the pending reload, so a burst of changes leads to one load.
        if (loader.handler.hasMessages(MSG_RELOAD)) {
            loader.handler.removeMessages(MSG_RELOAD);
        }
        loader.handler.sendEmptyMessageDelayed(MSG_RELOAD, 500);
    }
}
