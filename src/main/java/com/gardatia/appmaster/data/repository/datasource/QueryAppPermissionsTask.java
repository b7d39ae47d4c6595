/*
 * Loads every bulk-config row whose appId matches and emits them as one list of
 * PermissionRuleRecord, converted row by row with cursorToAppPermission.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.database.Cursor;

import com.gardatia.appmaster.provider.ConfigBulkContract;

import java.util.ArrayList;
import java.util.List;

class QueryAppPermissionsTask implements rx.Observable.OnSubscribe{

    final AppQueryImpl query;
    final int appId;

    QueryAppPermissionsTask(AppQueryImpl query, int appId) {
        this.query = query;
        this.appId = appId;
    }

    public void call(rx.Subscriber callback) {
        Cursor cursor = query.context.getContentResolver().query(ConfigBulkContract.CONTENT_URI, ConfigBulkContract.PROJECTION_FULL,
                "appId=?",
                new String[]{Long.toString(appId)}, null);
        if (cursor != null) {
            try {
                // The list is sized to the row count. With no matching rows, an empty list is
                // emitted and the stream completes without error; only a null cursor leads to
                // onError.
                List list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(AppQueryImpl.cursorToAppPermission(cursor));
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
