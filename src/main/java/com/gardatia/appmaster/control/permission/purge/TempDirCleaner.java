package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.listeners.Observer2;

import java.io.File;

/**
 * Empties the app's temporary directory (its cache dir) when the home screen closes; each entry
 * goes through PurgeHelper.deleteFileSafely.
 */
public class TempDirCleaner implements Runnable, Observer2 {

    @Override
    public void run() {
        File[] files = AppState.getAppContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                PurgeHelper.deleteFileSafely(file.getAbsolutePath());
            }
        }
    }
}
