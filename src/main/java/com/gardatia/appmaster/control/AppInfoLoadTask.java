/*
 * Runs on TaskExecutor and loads the record for one package. Only when a record is found does it
 * post a CleanupTask for that package to the manager's handler, so cleanup starts on that
 * handler's thread.
 */
package com.gardatia.appmaster.control;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;

class AppInfoLoadTask implements Runnable {

    final AppStateManager manager;
    final String pkgName;

    AppInfoLoadTask(AppStateManager manager, String pkgName) {
        this.manager = manager;
        this.pkgName = pkgName;
    }

    public void run() {
        AppRecord record = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
        if (record != null) {
            manager.handler.post(new CleanupTask(this));
        }
    }

}
