/*
 * Handles message code 100, which carries a package name in msg.obj and is queued by
 * DelayedMessageTask: it loads that package's record on the handler's thread and passes it to the
 * manager's current presenter.
 */
package com.gardatia.appmaster.control;

import android.os.Handler;
import android.os.Message;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;

class AppInfoHandler extends Handler {

    final AppStateManager manager;

    AppInfoHandler(AppStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                String pkgName = (String) msg.obj;
                AppRecord record = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
                // A missing presenter or a package that yields no record drops the result without
                // any callback.
                if (manager.presenter != null && record != null)
                    manager.presenter.onResult(record);
                break;
            default:
                break;
        }
    }
}
