/*
 * Drives the fragment's app list from a CursorLoader. onCreateLoader builds a query on
 * ConfigAppRecommendContract.CONTENT_URI3 for the fragment's permission type. onLoadFinished
 * passes the result to applyCursor, which swaps it into the fragment's cursor field, rebuilds the
 * item list when needed and reports the row count. These callbacks keep no state of their own;
 * they read and write the fragment's package-private fields directly.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.provider.ConfigAppRecommendContract;

class LoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ReadPermissionFragment fragment;

    LoaderCallbacks(ReadPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
        // The empty view is detached and hidden while loading so the empty layout does not show
        // before results arrive; applyCursor attaches it again.
        fragment.listView.setEmptyView(null);
        fragment.emptyLayout.setVisibility(View.GONE);
        StringBuilder selection = new StringBuilder("uuvc>0 AND deleted=0 AND configItemType=1");
        selection.append(" AND int1=").append(fragment.permissionType.getCode());
        String order;
        String[] projection;
        // Notification and fine-location lists use PROJECTION_FORBIDDEN, which adds an isForbidden
        // column, together with the forbidden sort order. Every other type uses the simple
        // projection and the install order; both orders are chosen by sortMode.
        if (fragment.permissionType != PermissionType.SHOW_NOTIFICATION && fragment.permissionType != PermissionType.ACCESS_FINE_LOCATION) {
            order = SortOrders.getInstallOrder(fragment.sortMode);
            projection = ReadPermissionFragment.PROJECTION_SIMPLE;
        } else {
            order = SortOrders.getForbiddenOrder(fragment.sortMode);
            projection = ReadPermissionFragment.PROJECTION_FORBIDDEN;
        }
        CursorLoader loader = new CursorLoader(fragment.appContext, ConfigAppRecommendContract.CONTENT_URI3, projection, selection.toString(), null,
                order);
        return loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // With the cursor cleared, refreshList empties items and notifies the adapter.
        fragment.cursor = null;
        fragment.refreshList();
    }

    public void applyCursor(Loader loader, Cursor data) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.listView.setEmptyView(fragment.emptyLayout);
        // The old cursor is closed only when it is a different object that is still open, so the
        // incoming cursor is never closed here.
        if (fragment.cursor != data && (fragment.cursor != null && !fragment.cursor.isClosed())) {
            fragment.cursor.close();
        }
        fragment.cursor = data;
        // The list is rebuilt when there is no cursor, when the row count differs from items, or
        // when needsRefresh is set, which it is at first and after onPause. Example: 12 items, a
        // 12-row cursor and no pause skip refreshList.
        if (fragment.cursor == null || fragment.cursor.getCount() != fragment.items.size() || fragment.needsRefresh) {
            fragment.needsRefresh = false;
            fragment.refreshList();
        }
        // notify fragment count changed
        if (fragment.countListener != null) {
            // A null result reports a count of 0.
            if (data != null) {
                fragment.countListener.onPositionSelected(data.getCount());
            } else {
                fragment.countListener.onPositionSelected(0);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        applyCursor(loader, (Cursor) data);
    }
}
