/*
 * Loads a package's record through AppConfigDao.getAppInfo with the application context when
 * AppDataManager.queryApp runs it on its worker thread, and the Future hands the record back as it
 * is.
 */
package com.gardatia.appmaster.asyncdb;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.concurrent.Callable;

class QueryAppTask implements Callable<AppsContract> {

    private String packageName;

    public QueryAppTask(String packageName) {
        this.packageName = packageName;
    }

    public AppsContract loadApp() {
        return AppConfigDao.getAppInfo(AppState.getAppContext(), packageName);
    }

    @Override
    public AppsContract call() {
        return loadApp();
    }
}
