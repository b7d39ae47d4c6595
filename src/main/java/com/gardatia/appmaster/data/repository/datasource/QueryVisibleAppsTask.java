/*
 * Loads the visible apps, builds a full AppRecord with decoded permissions for each, and emits
 * them as one list. It signals a RuntimeException when the provider returns no cursor.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.database.Cursor;

import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

class QueryVisibleAppsTask implements rx.Observable.OnSubscribe {
    final AppQueryImpl query;

    QueryVisibleAppsTask(AppQueryImpl query) {
        this.query = query;
    }

    public void call(rx.Subscriber callback) {
        Cursor cursor = query.context.getContentResolver().query(AppsContract.APPS_URI, AppsContract.PROJECTION_FULL,
                "uuvc<=0 AND deleted=0 AND flags&1=0", null, "label COLLATE LOCALIZED, pkgName");
        if (cursor != null) {
            try {
                List list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(1);
                    // Column 9 is the value cursorToAppInfoFull stores as mode; here it is handed
                    // to the blacklist check as the uid.
                    int uid = cursor.getInt(9);
                    // A row is skipped when isPermissionHidden or DeviceUtils.hasUnsandboxedSharedUid
                    // reports true, so the list may end up empty.
                    if (!AppQueryImpl.isPermissionHidden(packageName, uid) && !DeviceUtils.hasUnsandboxedSharedUid(packageName, null)) {
                        list.add(AppQueryImpl.cursorToAppInfoFull(cursor));
                    }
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
