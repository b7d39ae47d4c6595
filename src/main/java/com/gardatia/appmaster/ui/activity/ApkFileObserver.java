/*
 * Watches a directory and asks the owning TaskManagerApkFragment to reload its APK list when a
 * file whose name ends in ".apk" changes; empty paths and other names are ignored, and any
 * exception is logged instead of thrown.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.FileObserver;
import android.text.TextUtils;

import com.gardatia.appmaster.log.Logger;

class ApkFileObserver extends FileObserver {
    final TaskManagerApkFragment owner;

    public ApkFileObserver(TaskManagerApkFragment fragment, String path) {
        super(path);
        this.owner = fragment;
    }

    @Override
    public void onEvent(int event, String path) {
        try {
            if(!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                switch (event) {
                    // Events 64 and 512 are skipped while owner.loading is true, which
                    // DeleteFilesTask holds during its own deletions; events 128 and 256 always
                    // reload.
                    case 64:
                    case 512:
                        if(!this.owner.loading) {
                            this.owner.reloadApkList();
                        }
                        break;
                    case 128:
                    case 256:
                        this.owner.reloadApkList();
                        break;
                }
            }
        } catch (Exception e) {
            Logger.logError(TaskManagerApkFragment.TAG, "FileObserver---Exception" + e.toString());
        }

    }
}
