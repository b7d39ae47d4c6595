/*
 * LoaderManager callbacks that query the apps provider for the uninstall list and hand each
 * resulting cursor to the activity's adapter through StoreManagerUninstallActivity.changeCursor.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import com.gardatia.appmaster.provider.AppsContract;

class StoreManagerUninstallLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final StoreManagerUninstallActivity activity;

    StoreManagerUninstallLoaderCallbacks(StoreManagerUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows with deleted equal to 0 and bit 1 of flags clear, ordered by
        // SortOrders.getScoreOrder(2).
        return new CursorLoader(activity, AppsContract.APPS_URI,
                StoreManagerUninstallActivity.PROJECTION, "deleted=0 AND flags&1=0", null, SortOrders.getScoreOrder(2));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        StoreManagerUninstallActivity.changeCursor(activity.adapter, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset the adapter is given null, so it stops holding the loader's old cursor.
        StoreManagerUninstallActivity.changeCursor(activity.adapter, null);
    }
}
