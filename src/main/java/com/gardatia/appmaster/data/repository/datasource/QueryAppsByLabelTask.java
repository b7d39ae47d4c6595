/*
 * Loads every non-deleted app whose uuvc is above zero, the complement of the visible-app query's
 * uuvc filter. It emits them as one list of AppRecord built by cursorToAppInfo.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.database.Cursor;

import com.gardatia.appmaster.provider.AppsContract;

import java.util.ArrayList;
import java.util.List;

class QueryAppsByLabelTask implements rx.Observable.OnSubscribe{

    final AppQueryImpl query;
    final String sortOrder;

    QueryAppsByLabelTask(AppQueryImpl query, String sortOrder) {
        this.query = query;
        this.sortOrder = sortOrder;
    }

    public void call(rx.Subscriber callback) {
        Cursor cursor = query.context.getContentResolver().query(AppsContract.APPS_URI, AppsContract.PROJECTION_FULL,
                "uuvc>0 AND deleted=0", null, sortOrder);
        if (cursor != null) {
            try {
                // No matching rows emit an empty list; only a null cursor ends in onError.
                List list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(AppQueryImpl.cursorToAppInfo(cursor));
                }
                callback.onNext(list);
                callback.onCompleted();
                return;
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
