/*
 * Support-library loader callbacks for BaseAppListFragment. The loader is built by the fragment's
 * createLoader; results and resets cancel any queued message 0 and pass message 1 directly to the
 * handler's handleMessage, so the UI update runs at once on the calling thread instead of being
 * queued.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

class FragmentLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final BaseAppListFragment fragment;

    FragmentLoaderCallbacks(BaseAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return this.fragment.createLoader();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        this.fragment.handler.removeMessages(0);
        Message msg = this.fragment.handler.obtainMessage(1, null);
        this.fragment.handler.handleMessage(msg);
    }

    public void onCursorLoaded(Loader loader, Cursor cursor) {
        this.fragment.handler.removeMessages(0);
        // An attached listener hears the row count before the list updates; a null cursor counts
        // as 0.
        if(this.fragment.listener != null) {
            int size = 0;
            if(cursor != null) {
                size = cursor.getCount();
            }

            this.fragment.listener.onCountChanged(this.fragment, size);
        }

        this.fragment.handler.handleMessage(this.fragment.handler.obtainMessage(1, cursor));
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        this.onCursorLoaded(loader, ((Cursor)cursor));
    }
}
