/*
 * Callback that PurgeCheckTask runs when a package passes all of its checks.
 */
package com.gardatia.appmaster.control;

import android.os.Message;

class DelayedMessageTask implements Runnable {
    final AppStateManager manager;
    final String pkgName;

    DelayedMessageTask(AppStateManager manager, String pkgName) {
        this.manager = manager;
        this.pkgName = pkgName;
    }

    public void run() {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = pkgName;
        // Dropping any pending message 100 first means installs within 2000 ms of each other
        // produce one handled message, for the latest package.
        manager.handler.removeMessages(100);
        manager.handler.sendMessageDelayed(msg, 2000);
    }
}
