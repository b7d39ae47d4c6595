/*
 * Saves an app record on AppDataManager's worker thread, then builds the permission config for the
 * package if it doesn't have one yet.
 */
package com.gardatia.appmaster.asyncdb;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.concurrent.Callable;

class SaveAppTask implements Callable<Boolean> {

    private AppsContract app;

    public SaveAppTask(AppsContract app) {
        this.app = app;
    }

    /**
     * Gives true whenever no exception escapes. A thrown exception reaches AppDataManager.saveApp
     * as ExecutionException, which turns it into false.
     */
    public Boolean persist() {
        AppConfigDao.saveAppInfo(app);

        // The permission config is built only while the package's row is missing or its configured
        // column is 0.
        if (AppDataManager.isUnconfigured(AppState.getAppContext(), app.getPkgName())) {
            AppDataManager.updateConfig(AppState.getAppContext(), app.getPkgName());
        }

        return true;
    }

    @Override
    public Boolean call() {
        return persist();
    }
}
