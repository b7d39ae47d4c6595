/*
 * Installs a downloaded libuusafe.so update on the report Handler's thread. On success it takes
 * libuusafe.so.download from the listener's directory and passes it, with the database version
 * code, to UpdateManager.installUpdate. On failure it does nothing.
 */
package com.gardatia.appmaster.common.update;

import java.io.File;
import java.io.IOException;

import com.gardatia.appmaster.config.UpdateManager;

class SoInstallRunnable implements Runnable {

    final SoDownloadListener listener;
    final boolean success;

    SoInstallRunnable(SoDownloadListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.success) {
            File file = new File(this.listener.dir);
            // Must match the final file name that UpdateUtils.downloadUpdate gives to
            // startDownload.
            File updateFile = new File(file, "libuusafe.so.download");

            try {
                UpdateManager.getInstance().installUpdate(updateFile, this.listener.info.dbVersionCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
