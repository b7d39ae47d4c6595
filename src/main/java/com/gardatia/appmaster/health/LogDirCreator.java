/*
 * Background task from createLogsDirAsync. It creates files/logs if missing, making it
 * owner-readable and writable and executable for all users, then uploads the app logs on every
 * run.
 */
package com.gardatia.appmaster.health;

import com.gardatia.appmaster.common.network.AppLogUploader;

import java.io.File;

class LogDirCreator implements Runnable {
    final HealthCard owner;

    LogDirCreator(HealthCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File logsDir = new File(owner.context.getFilesDir(), "logs");
        if (!logsDir.exists()) {
            logsDir.mkdirs();
            logsDir.setReadable(true);
            logsDir.setWritable(true, false);
            logsDir.setExecutable(true, false);
        }
        AppLogUploader.uploadAppLogs(owner.context);
    }
}
