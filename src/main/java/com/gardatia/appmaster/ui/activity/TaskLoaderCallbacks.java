/*
 * Supplies the loader behind DownloadTaskFragment: a CursorLoader over DownloadTable.TASK_URI,
 * with the newest rows first by _id.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.util.TaskExecutor;

class TaskLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final DownloadTaskFragment fragment;

    TaskLoaderCallbacks(DownloadTaskFragment taskFragment) {
        this.fragment = taskFragment;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this.fragment.getActivity(), DownloadTable.TASK_URI, DownloadTable.PROJECTION, (String)null, (String[])null, "_id DESC");
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // On reset the fragment gets a null cursor, called directly rather than through
        // TaskExecutor, and applyCursor turns it into an empty list.
        this.fragment.applyCursor(null);
    }

    public void handleCursor(Loader loader, Cursor cursor) {
        // Finished cursors go to TaskExecutor through CursorRunnable, so applyCursor's per-row
        // install-state checks do not run in the callback.
        TaskExecutor.getInstance().execute(new CursorRunnable(this, cursor));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleCursor(loader, (Cursor)data);
    }
}
