/*
 * URI and projection for the ignoreUpdate table. AppStoreDbHelper creates this table with _id,
 * packageName and versionCode columns, matching this projection order.
 */
package com.gardatia.appmaster.appstorebase;

import android.net.Uri;

public final class IgnoreUpdateTable implements IgnoreUpdateColumns {
    public static final Uri IGNORE_UPDATE_URI = Uri.withAppendedPath(AppStoreContract.BASE_URI, "ignore_update");
    public static final String[] PROJECTION = new String[]{
            _ID,
            "packageName",
            "versionCode"
    };
}
