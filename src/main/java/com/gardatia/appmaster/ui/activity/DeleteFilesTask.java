/*
 * Deletes the named files from the APK directory, skipping any that are absent. It then refreshes
 * the list and sends message 5, on which MessageHandler closes the progress dialog and reloads.
 */
package com.gardatia.appmaster.ui.activity;

import java.io.File;
import java.util.List;

class DeleteFilesTask implements Runnable {
    final List fileNames;
    final TaskManagerApkFragment owner;

    DeleteFilesTask(TaskManagerApkFragment fragment, List names) {
        this.owner = fragment;
        this.fileNames = names;
    }

    @Override
    public void run() {
        // Held for the whole run, so ApkFileObserver skips events 64 and 512 in the meantime.
        owner.loading = true;

        for (String fileName : (List<String>) fileNames) {
            File file = new File(owner.apkDirFile, fileName);
            if(file.exists()) {
                file.delete();
            }
        }

        owner.refreshApkList();
        owner.uiHandler.sendEmptyMessage(5);
        owner.loading = false;
    }
}
