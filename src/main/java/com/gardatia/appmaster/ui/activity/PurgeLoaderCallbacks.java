/*
 * Supplies the batch purge list's cursor. onCreateLoader builds a CursorLoader from the activity's
 * permissionType and sortType, onLoadFinished hands the result to bindCursor, and onLoaderReset
 * detaches the cursor. bindCursor swaps the cursor into the adapter, closes the one it replaced,
 * sets pendingCount (which AppCheckedChangeListener compares against for select-all), switches
 * between the error and content views, and sends message 101 to uiHandler.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;

class PurgeLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final PermissionBatchPurgeActivity activity;

    PurgeLoaderCallbacks(PermissionBatchPurgeActivity activity) {
        super();
        this.activity = activity;
    }

    public void bindCursor(final Loader loader, final Cursor c) {
        Cursor previous = null;
        if (activity.adapter != null) {
            previous = activity.adapter.swapCursor(c);
            // The old cursor is closed only when it is a different object, since closing c would
            // close the cursor the adapter now uses.
            if (previous !=null && previous != c) {
                previous.close();
            }
        }
        // A null or empty cursor gives pendingCount 0 and the error state; a cursor with 7 rows
        // gives pendingCount 7 and the content view.
        if (c == null || c.getCount() <= 0) {
            activity.pendingCount = 0;
            activity.showErrorState();
        } else {
            activity.pendingCount = c.getCount();
            activity.showContent();
        }
        // Message 101 is sent after every load, whether or not it had rows.
        activity.uiHandler.sendEmptyMessage(101);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        final Loader loader;
        // A specific type queries ConfigAppContract.CONTENT_URI2 with the activity's projection
        // and adds configItemType=1 and int1 equal to the type's code; None queries all apps with
        // the same base filter. Both sort by SortOrders.getScoreOrder(sortType).
        if (activity.permissionType != PermissionType.None) {
            loader = new CursorLoader(activity, ConfigAppContract.CONTENT_URI2, PermissionBatchPurgeActivity.projection,
                    "uuvc<=0 AND deleted=0 AND flags&1=0 AND ignored=0 AND purgeSupported!=0 AND configItemType=1 AND int1="
                    + activity.permissionType.getCode(), null, SortOrders.getScoreOrder(activity.sortType));
        } else {
            loader = new CursorLoader(activity, AppsContract.APPS_URI, AppsContract.PROJECTION_FULL,
                    "uuvc<=0 AND deleted=0 AND flags&1=0 AND ignored=0 AND purgeSupported!=0", null, SortOrders.getScoreOrder(activity.sortType));
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor c = (Cursor)obj;
        bindCursor(loader, c);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // swapCursor(null) detaches the adapter's cursor, and that cursor is then closed here.
        if (activity.adapter != null) {
        	Cursor c = activity.adapter.swapCursor(null);
        	if (c!=null){
        		c.close();
        	}
        }
    }
}
