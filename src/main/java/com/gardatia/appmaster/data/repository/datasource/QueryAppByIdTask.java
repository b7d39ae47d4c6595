/*
 * Looks up one app row by id and emits it as an AppRecord built by cursorToAppInfo, so the record
 * carries no permissions or flags.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.provider.AppsContract;

class QueryAppByIdTask implements rx.Observable.OnSubscribe{

    final AppQueryImpl query;
    final int id;

    QueryAppByIdTask(AppQueryImpl query, int id) {
        this.query = query;
        this.id = id;
    }

    public void call(rx.Subscriber callback) {
        Uri uri = ContentUris.withAppendedId(AppsContract.APPS_URI, id);
        Cursor cursor = query.context.getContentResolver().query(
                uri, AppsContract.PROJECTION_FULL, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is used. No row, or no cursor at all, ends in onError with a
                // RuntimeException instead of an empty result.
                if (cursor.moveToNext()) {
                    callback.onNext(AppQueryImpl.cursorToAppInfo(cursor));
                    // The return inside try still runs the finally block, so the cursor is closed
                    // on success too.
                    callback.onCompleted();
                    return;
                }
                callback.onError(new RuntimeException());
            } finally {
                cursor.close();
            }
        } else {
            callback.onError(new RuntimeException());
        }
    }

    @Override
    public void call(Object o) {
        call((rx.Subscriber) o);
    }
}
