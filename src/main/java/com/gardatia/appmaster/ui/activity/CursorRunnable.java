/*
 * Lets TaskLoaderCallbacks hand a loaded Cursor to DownloadTaskFragment.applyCursor through
 * TaskExecutor rather than inside the loader callback.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;

class CursorRunnable implements Runnable {
    final TaskLoaderCallbacks callbacks;
    final Cursor cursor;

    CursorRunnable(TaskLoaderCallbacks loaderCallbacks, Cursor data) {
        this.callbacks = loaderCallbacks;
        this.cursor = data;
    }

    @Override
    public void run() {
        this.callbacks.fragment.applyCursor(this.cursor);
    }
}
