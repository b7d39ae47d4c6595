/*
 * Reloads ControlManager's app list when the watched provider URI changes, except while a save is
 * being written or a load is already running.
 */
package com.gardatia.appmaster.control;

import android.database.ContentObserver;
import android.os.Handler;

class ScanObserver extends ContentObserver {

    final ControlManager manager;

    public ScanObserver(ControlManager ctrlManager, Handler handler) {
        super(handler);
        manager = ctrlManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!manager.applyingWhiteList && !manager.scanning) {
            manager.waitForScanAndLoad();
        }
    }
}
