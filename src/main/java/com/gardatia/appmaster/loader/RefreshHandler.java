/*
 * Starts a new scan on the loader when the reload message arrives; every other message code is
 * ignored.
 */
package com.gardatia.appmaster.loader;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final AppListLoader loader;

    RefreshHandler(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChangeObserver.MSG_RELOAD:
                // startLoad only submits a ScanTask to the loader's executor, so this handler
                // thread is not blocked by the query.
                loader.startLoad();
                break;
            default:
                break;
        }
    }

}
