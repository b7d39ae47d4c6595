/*
 * Queries the apps provider once per subscription and turns each eligible row into an AppRecord.
 * It emits the whole list as one onNext followed by onCompleted, or a bare RuntimeException
 * through onError when the query returns no cursor.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.database.Cursor;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.data.model.AppRecord;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.ArrayList;
import java.util.List;

final class AppListLoader implements rx.Observable.OnSubscribe<rx.Subscriber> {

    @Override
    public void call( final rx.Subscriber callback ) {
        final Context context = AppState.getAppContext();
        // Selection passed as is; rows come back ordered by localized label, then by package name
        // for equal labels.
        final String path = "uuvc<=0 AND deleted=0 AND flags&1=0";
        final Cursor c = context.getContentResolver().query(
                AppsContract.APPS_URI, AppsContract.PROJECTION_FULL, path,
                null, "label COLLATE LOCALIZED, pkgName" );
        if (c != null) {
            try {
                // Sized to the row count, an upper bound since filtered rows are skipped.
                final List apps = new ArrayList( c.getCount() );
                while ( c.moveToNext() ) {
                	String appPkg = c.getString(1);
                    // Column 9 is the same column readAppRecord stores as mode.
                    final boolean allowed = AppRecordHelper.isPermissionAllowed(appPkg, c.getInt(9));
                    // A row is listed only when its package is neither matched by the blacklist
                    // check nor reported by hasUnsandboxedSharedUid.
                    if (!(allowed || DeviceUtils.hasUnsandboxedSharedUid(appPkg, null))) {
                    	AppRecord record = AppRecordHelper.readAppRecord(c);
                        apps.add( record );
                    }
                }
                callback.onNext(apps);
                callback.onCompleted();
            } finally {
                // Closes the cursor even when a subscriber callback throws.
                c.close();
            }
        } else {
            callback.onError(new RuntimeException());
        }
    }

}
