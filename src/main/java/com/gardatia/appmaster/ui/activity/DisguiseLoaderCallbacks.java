/*
 * Loader callbacks for DisguiseAddActivity, using the framework LoaderManager rather than the
 * support one. The loader comes from the activity's createCursorLoader; both a finished load and a
 * reset cancel any queued message 0 and post message 1 to the activity's handler, carrying the
 * cursor or null.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

class DisguiseLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final DisguiseAddActivity activity;

    DisguiseLoaderCallbacks(DisguiseAddActivity activity) {
        this.activity = activity;
    }

    public void onCursorLoaded(Loader loader, Cursor cursor) {
        this.activity.handler.removeMessages(0);
        this.activity.handler.obtainMessage(1, cursor).sendToTarget();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        return this.activity.createCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        this.onCursorLoaded(loader, ((Cursor)cursor));
    }

    @Override
    public void onLoaderReset(Loader loader) {
        this.activity.handler.removeMessages(0);
        this.activity.handler.obtainMessage(1, null).sendToTarget();
    }
}
