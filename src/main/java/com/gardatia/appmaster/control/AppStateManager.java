/*
 * Singleton that coordinates work after an install or a refresh: background tasks run on
 * TaskExecutor, and results come back through the shared AppInfoHandler to whichever presenter was
 * set last. An install goes through PurgeCheckTask, then DelayedMessageTask, then AppInfoHandler;
 * a refresh goes through AppInfoLoadTask, then CleanupTask.
 */
package com.gardatia.appmaster.control;

import android.os.Handler;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.presenter.PresenterCallback;
import com.gardatia.appmaster.util.TaskExecutor;

public class AppStateManager {
    /**
     * Built with the manager by the default Handler constructor, so it is bound to the looper of
     * the thread that first calls getInstance.
     */
    Handler handler = new AppInfoHandler(this);
    PresenterCallback presenter;
    private static AppStateManager instance;

    private AppStateManager() {
        //empty
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }

        return instance;
    }

    /**
     * task to check whether the installed application may be purged, then run r
     */
    private void checkPurgeThenRun(String pkgName, Runnable r) {
        TaskExecutor.getInstance().execute(new PurgeCheckTask(this, pkgName, r));
    }

    /**
     * task to refresh application info
     */
    private void loadAppInfo(String pkgName) {
        TaskExecutor.getInstance().execute(new AppInfoLoadTask(this, pkgName));
    }

    /**
     * presenter that receives the loaded application info
     */
    public void setPresenter(PresenterCallback presenter) {
        this.presenter = presenter;
    }

    public void refreshAppInfo(String pkgName) {
        loadAppInfo(pkgName);
    }

    public void onAppInstalled(String pkgName) {
        // The package equal to AppInfo.getPackageName3() is ignored, and so is any install
        // reported while install detection is off.
        if (!AppInfo.getPackageName3().equals(pkgName) && AppState.isDetectInstallEnabled()) {
            checkPurgeThenRun(pkgName, new DelayedMessageTask(this, pkgName));
        }
    }
}
