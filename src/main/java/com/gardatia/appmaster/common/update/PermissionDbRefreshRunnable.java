/*
 * Reloads the blacklist database through BlackListDb.refreshDb after a successful download, on the
 * report Handler's thread. Any exception from the reload is logged with its text and not rethrown,
 * so the Handler's thread keeps processing later tasks.
 */
package com.gardatia.appmaster.common.update;

import java.io.FileInputStream;

import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.log.Logger;

class PermissionDbRefreshRunnable implements Runnable {

    /**
     * The finished-download task that queued this refresh.
     */
    final DownloadFinishedRunnable task;
    PermissionDbRefreshRunnable(DownloadFinishedRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        FileInputStream is = null;
        try {
            BlackListDb.getInstance().refreshDb();
        } catch (Exception e) {
            Logger.logError("UpdateUtils", "update net db b error: " + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
