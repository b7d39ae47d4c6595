/*
 * Posted by AppInfoLoadTask to the manager's handler; it starts the purify UI for the package held
 * by that task, with both remaining arguments null.
 */
package com.gardatia.appmaster.control;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.LocalPurifyLauncher;

class CleanupTask implements Runnable {
    final AppInfoLoadTask task;

    CleanupTask(AppInfoLoadTask task) {
        this.task = task;
    }

    public void run() {// 安装完应用后，使用清理器进行清理
        LocalPurifyLauncher.startPurifyWithUi(AppState.getAppContext(), task.pkgName, null, null);
    }
}
