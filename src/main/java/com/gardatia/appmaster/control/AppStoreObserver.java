/*
 * Content observer that turns every change under the app-info URI into a merged AppMonitor
 * refresh, with onChange delivered through AppMonitor's main-looper handler.
 */
package com.gardatia.appmaster.control;

import android.database.ContentObserver;

class AppStoreObserver extends ContentObserver {

    public AppStoreObserver() {
        super(AppMonitor.handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        AppMonitor.scheduleRefresh();
    }
}
